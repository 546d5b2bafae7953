/*
 * Packs a branch selector, a target object and one argument into a single Runnable type, so many
 * unrelated small jobs can be posted the same way. run() casts receiver and argument to whatever
 * the chosen branch needs. Kind 0 is how SerialExecutor wraps each queued task. Other kinds finish
 * a scheduled job, hand a provider to a holder or set, pass the result of task.a() or its
 * exception to a completion object, cycle HomeActivity levels, or show an app-open ad. Kind 5 and
 * any kind above 8 fall through to the ad branch.
 */
package app.concurrent;

import android.app.Activity;
import android.app.job.JobParameters;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import app.listeners.AppOpenFullScreenCallback;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.home.HomeActivity;
import extra.volumebooster.bassbooster.superloud.equalizer.utils.AppOpenAdLoadingAct;
import extra.volumebooster.bassbooster.superloud.equalizer.utils.AppOpenAdManager;

import java.util.Objects;

import s4.f1_2;
import s4.n3_2;

/** Runs one of several small tasks, chosen by {@code kind}, on a receiver and an argument. */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the switch branch in run(). The types of receiver and argument must match that
     * branch, or the cast fails with ClassCastException only when the task runs.
     */
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public DispatchRunnable(Object receiver, int kind, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object argument = this.argument;
        Object receiver = this.receiver;
        switch (kind) {
            case 0:
                SerialExecutor serialExecutor = (SerialExecutor) receiver;
                Runnable runnable = (Runnable) argument;
                try {
                    runnable.run();
                    return;
                } finally {
                    // The finally block means the serial queue advances even when the task throws.
                    // Without it, one failing task would leave active set and stall every later
                    // task.
                    serialExecutor.scheduleNext();
                }
            case 1:
                ((n3_2) receiver).q((Typeface) argument);
                return;
            case 2:
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) receiver;
                JobParameters jobParameters = (JobParameters) argument;
                int jobServiceField = JobInfoSchedulerService.l;
                // Passing false for needsReschedule tells the job scheduler that this job is done
                // and must not be retried.
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                return;
            case 3:
                i6.r_2 providerHolder = (i6.r_2) receiver;
                e7.c_2 newProvider = (e7.c_2) argument;
                // Throws unless b still equals the static d, so a second call fails before any
                // state changes.
                if (providerHolder.b != i6.r_2.d) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                e7.a_2 handler;
                synchronized (providerHolder) {
                    handler = providerHolder.a;
                    providerHolder.a = null;
                    providerHolder.b = newProvider;
                }
                // h is called after the lock is released, with the handler taken while the lock
                // was held.
                handler.h(newProvider);
                return;
            case 4:
                i6.p_2 providerSet = (i6.p_2) receiver;
                e7.c_2 addedProvider = (e7.c_2) argument;
                synchronized (providerSet) {
                    // While b is null, the provider object itself is kept in a. After that, its
                    // get() result goes straight into b.
                    if (providerSet.b == null) {
                        providerSet.a.add(addedProvider);
                    } else {
                        providerSet.b.add(addedProvider.get());
                    }
                }
                return;
            case 6:
                f1_2.a((Intent) argument);
                return;
            case 7:
                k7.o task = (k7.o) receiver;
                a5.j_2 completion = (a5.j_2) argument;
                try {
                    completion.a(task.a());
                    return;
                } catch (Exception exception) {
                    // An exception from task.a() is routed to completion.a.m instead of being
                    // thrown.
                    completion.a.m(exception);
                    return;
                }
            case 8:
                HomeActivity homeActivity = (HomeActivity) receiver;
                View view = (View) argument;
                try {
                    o8.l_2 index = new o8.l_2();
                    // Steps through the spectrum levels every 100 ms until interrupted.
                    while (true) {
                        Thread.sleep(100L);
                        homeActivity.runOnUiThread(new androidx.emoji2.text.n_2(homeActivity, view, index, 4));
                        // When the counter reaches size minus one it resets to 0. With 5 levels it
                        // therefore cycles through at most 0 to 3. With one level or none it
                        // resets on every step.
                        if (++index.l >= homeActivity.levelValues.size() - 1) {
                            index.l = 0;
                        }
                    }
                } catch (Throwable throwable) {
                    f8.d.a(s7.k_2.p(throwable));
                    return;
                }
            default:
                AppOpenAdManager appOpenAdManager = (AppOpenAdManager) receiver;
                Activity activity = (Activity) argument;
                f4.l_2 callbackState = new f4.l_2();
                activity.toString();
                Objects.toString(appOpenAdManager.currentActivity);
                b9.a_2.a();
                activity.toString();
                Objects.toString(appOpenAdManager.currentActivity);
                b9.a_2.a();
                // The ad branch has three outcomes: an ad already showing only logs, a missing ad
                // starts loading, and a ready ad may be shown.
                if (appOpenAdManager.isShowingAd) {
                    Log.d(null, "The app open ad is already showing.");
                    b9.a_2.a();
                } else if (!appOpenAdManager.isAdAvailable()) {
                    b9.a_2.a();
                    Log.d(null, "The app open ad is not ready yet.");
                    appOpenAdManager.loadAd(activity);
                } else {
                    Log.d(null, "Will show ad.");
                    // The ad is shown only when k4.a_2.c(activity) is false and the manager still
                    // has a current activity.
                    if (!k4.a_2.c(activity) && appOpenAdManager.currentActivity != null) {
                        n4.f_2 appOpenAd = appOpenAdManager.appOpenAd;
                        g8.c_2.g(appOpenAd);
                        AppOpenFullScreenCallback callback = new AppOpenFullScreenCallback(appOpenAdManager, callbackState, activity);
                        appOpenAd.b.a = callback;
                        appOpenAdManager.isShowingAd = true;
                        int loadingField = AppOpenAdLoadingAct.INITIAL_VALUE;
                        // The loading screen covers the activity while the ad opens.
                        activity.startActivity(new Intent(activity, AppOpenAdLoadingAct.class));
                        appOpenAd.show(activity);
                        return;
                    }
                    // When either show condition fails, the showing flag is cleared and nothing is
                    // shown.
                    appOpenAdManager.isShowingAd = false;
                }
                return;
        }
    }
}
