package app.billing;

import acom.scanner.pdf.billingf.subscription.Premium_1_Activity;

import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.lifecycle.k_2;
import androidx.lifecycle.u0_2;

import debug.DebugLog;

import extra.volumebooster.bassbooster.superloud.equalizer.BoosterApp;
import extra.volumebooster.bassbooster.superloud.equalizer.R;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.OnboardActivity;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.SplashActivity;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.home.HomeActivity;
import extra.volumebooster.bassbooster.superloud.equalizer.utils.AppOpenManager;
import extra.volumebooster.bassbooster.superloud.equalizer.utils.WelcomBackActivity;

import f8.g_2;

import g8.c_2;

import java.util.LinkedHashMap;

import n8.a_2;

import o8.f_2;

/**
 * Runs one of several deferred actions chosen by kind. The target is cast to the class that kind
 * expects, so pairing a kind with the wrong target throws ClassCastException when the job runs.
 */
public final class DelayedActionJob extends f_2 implements a_2 {
    public final int kind;
    public final Object target;

    @Override
    public final Object a() {
        // Kind 1 returns the result of k_2.d on the target. Every other kind runs execute() and
        // returns g_2.a.
        switch (kind) {
            case 0:
                execute();
                return g_2.a;

            case 1:
                return k_2.d((u0_2) target);

            case 2:
                execute();
                return g_2.a;

            case 3:
                execute();
                return g_2.a;

            case 4:
                execute();
                return g_2.a;

            case 5:
                execute();
                return g_2.a;

            case 6:
                execute();
                return g_2.a;

            default:
                execute();
                return g_2.a;
        }
    }

    public final void execute() {
        switch (kind) {

            case 0: {
                Premium_1_Activity act = (Premium_1_Activity) target;

                int flag = Premium_1_Activity.DEFAULT_RESULT;

                act.finishWithResult(true);
                break;
            }

            case 2: {
                BoosterApp app = (BoosterApp) target;

                // The listener may be unset; a null one is skipped and nothing runs.
                a_2 l = app.appStateListener;

                if (l != null) {
                    l.a();
                }
                break;
            }

            case 3: {
                OnboardActivity act = (OnboardActivity) target;

                DebugLog.log();

                ((FrameLayout) act.findCachedView(R.id.ad_native_blank))
                        .setVisibility(View.GONE);
                break;
            }

            case 4: {
                ((SplashActivity) target).navigateNext();
                break;
            }

            case 5: {
                HomeActivity act = (HomeActivity) target;

                DebugLog.log();

                ((FrameLayout) act.findCachedView(R.id.home_native_blank))
                        .setVisibility(View.GONE);
                break;
            }

            case 6: {
                AppOpenManager manager = (AppOpenManager) target;

                // Counts every run of this job. It is never bounded or reset here.
                manager.loadAttempts++;
                break;
            }

            default: {
                WelcomBackActivity act = (WelcomBackActivity) target;

                // Look up the welcome layout through the activity's view cache
                LinkedHashMap localCache = act.pendingData;

                // The cache is tried first and findViewById runs only on a miss. A null result is
                // not cached, so a missing view is searched again on the next run.
                View view = (View) act.pendingData.get(R.id.idLinearWelcome);

                Integer key = R.id.idLinearWelcome;

                if (view == null) {
                    view = act.findViewById(R.id.idLinearWelcome);
                    if (view != null) {
                        localCache.put(key, view);
                    }
                }

                LinearLayout layout = (LinearLayout) view;

                c_2.i(layout, "idLinearWelcome");

                layout.setVisibility(View.GONE);

                // The no-argument Handler binds to the calling thread's Looper, so this must run
                // on a thread that has one.
                Handler handler = new Handler();

                // The follow-up runs 50 ms after the welcome layout has been hidden.
                handler.postDelayed(
                        new DispatchRunnable(act, 17),
                        50L
                );
                break;
            }
        }
    }

    public DelayedActionJob(Object owner, int type) {
        super(0);
        kind = type;
        target = owner;
    }
}
