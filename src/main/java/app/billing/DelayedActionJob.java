package app.billing;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import timber.log.Timber;

import extra.volumebooster.bassbooster.superloud.equalizer.BoosterApp;
import extra.volumebooster.bassbooster.superloud.equalizer.R;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.OnboardActivity;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.SplashActivity;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.home.HomeActivity;
import extra.volumebooster.bassbooster.superloud.equalizer.utils.AppOpenManager;
import extra.volumebooster.bassbooster.superloud.equalizer.utils.WelcomBackActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs one of several deferred actions chosen by kind (Premium kind 0 and library kind 1 are in
 * outside-build). The target is cast to the class that kind
 * expects, so pairing a kind with the wrong target throws ClassCastException when the job runs.
 */
public final class DelayedActionJob implements Function0<Unit> {
    public final int kind;
    public final Object target;

    @Override
    public final Unit invoke() {
        // Every kind runs execute() and returns Unit.
        switch (kind) {
            case 2:
                execute();
                return Unit.INSTANCE;

            case 3:
                execute();
                return Unit.INSTANCE;

            case 4:
                execute();
                return Unit.INSTANCE;

            case 5:
                execute();
                return Unit.INSTANCE;

            case 6:
                execute();
                return Unit.INSTANCE;

            default:
                execute();
                return Unit.INSTANCE;
        }
    }

    public final void execute() {
        switch (kind) {

            case 2: {
                BoosterApp app = (BoosterApp) target;

                // The listener may be unset; a null one is skipped and nothing runs.
                Function0<Unit> listener = app.appStateListener;

                if (listener != null) {
                    listener.invoke();
                }
                break;
            }

            case 3: {
                OnboardActivity act = (OnboardActivity) target;

                Timber.d("onboard native ad failed");

                act.findCachedView(R.id.ad_native_blank)
                        .setVisibility(View.GONE);
                break;
            }

            case 4: {
                ((SplashActivity) target).navigateNext();
                break;
            }

            case 5: {
                HomeActivity act = (HomeActivity) target;

                Timber.d("home native ad failed");

                act.findCachedView(R.id.home_native_blank)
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
                // The cache is tried first and findViewById runs only on a miss. A null result is
                // not cached, so a missing view is searched again on the next run.
                View view = (View) act.viewCache.get(R.id.idLinearWelcome);

                if (view == null) {
                    view = act.findViewById(R.id.idLinearWelcome);
                    if (view != null) {
                        act.viewCache.put(R.id.idLinearWelcome, view);
                    }
                }

                LinearLayout layout = (LinearLayout) view;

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
        kind = type;
        target = owner;
    }
}
