/*
 * Runs when an AdResult arrives for the splash screen and decides whether a consent form is shown
 * over it. It logs the result, then reads the AdManager state LiveData and takes a form handle
 * only from an AdLoadResult value. With no form it marks isAdShown false. With a form it sets
 * isAdShown and isTimerDone, cancels splashTimer and shows the form in a full-screen dialog.
 * SplashConsentCallback.onConsentReady restarts the timer and clears isTimerDone on the paths
 * where the form cannot be shown. k must run on the main thread, or it throws.
 */
package app.splash;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;

import ads.AdLoadResult;
import ads.AdManager;
import ads.AdResult;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.SplashActivity;

import java.util.Objects;

import s4.b0_2;
import s4.o_2;
import s4.s_2;
import s4.v0_2;

/* class ConsentFormCoroutine extends u9.g_2 implements z9.p_2 */
public final class ConsentFormCoroutine extends u9.g_2 implements z9.p_2 {
    public final SplashActivity activity;
    public Object result;

    public ConsentFormCoroutine(SplashActivity splashActivity, s9.e_2 continuation) {
        super(2, continuation);
        this.activity = splashActivity;
    }

    @Override
    public final s9.e_2 c(Object obj, s9.e_2 continuation) {
        // Builds a fresh instance for each run and stores the incoming AdResult in result, where k
        // reads it.
        ConsentFormCoroutine coroutine = new ConsentFormCoroutine(this.activity, continuation);
        coroutine.result = obj;
        return coroutine;
    }

    @Override
    public final Object i(Object obj, Object continuation) {
        ConsentFormCoroutine coroutine = (ConsentFormCoroutine) c((AdResult) obj, (s9.e_2) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.k(unit);
        return unit;
    }

    @Override
    public final Object k(Object obj) {
        t9.a_2 coroutineSuspended = t9.a_2.COROUTINE_SUSPENDED;
        k4.a_2.V(obj);
        AdResult adResult = (AdResult) this.result;
        sa.a_2 logger = sa.b_2.a;
        Objects.toString(adResult);
        Objects.toString(adResult);
        Object[] args = new Object[0];
        logger.getClass();
        sa.a_2.c(args);
        SplashActivity splashActivity = this.activity;
        AdManager adManager = splashActivity.adManager;
        a6.a_2 consentForm = null;
        if (adManager != null) {
            // The LiveData value may be null or of any type; only an AdLoadResult supplies a
            // handle, and anything else leaves consentForm null, which takes the no-form branch.
            Object value = adManager.state.liveData.getValue();
            AdLoadResult loadResult;
            if (value instanceof AdLoadResult) {
                loadResult = (AdLoadResult) value;
            } else {
                loadResult = null;
            }
            if (loadResult != null) {
                consentForm = loadResult.handle;
            }
        }
        logger.f("cmp");
        Objects.toString(consentForm);
        sa.a_2.c();
        // The splash timer is left untouched here, so the splash keeps counting down as usual.
        if (consentForm == null) {
            splashActivity.isAdShown = false;
            logger.f("cmp");
            sa.a_2.c();
        } else {
            splashActivity.isAdShown = true;
            logger.f("cmp");
            sa.a_2.c();
            // The timer is stopped while the form is up; SplashConsentCallback.onConsentReady
            // calls start on the same timer and sets isTimerDone back to false.
            splashActivity.isTimerDone = true;
            CountDownTimer countDownTimer = splashActivity.splashTimer;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            SplashConsentCallback callback = new SplashConsentCallback(splashActivity);
            s4.i_2 form = (s4.i_2) consentForm;
            Handler handler = b0_2.a;
            // The main-thread check happens after the timer has been cancelled, so a call from
            // another thread throws with the timer already stopped.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new IllegalStateException("Method must be call on main thread.");
            }
            // The form can only be shown once; a second attempt reports an error and continues.
            if (!form.h.compareAndSet(false, true)) {
                // On this path the dialog is never built, yet callback.onConsentReady still runs,
                // so the splash timer resumes.
                new v0_2(3,
                        true != form.l ? "ConsentForm#show can only be invoked once."
                        : "Privacy options form is being loading. Please try again later.").a();
                callback.onConsentReady();
            } else {
                o_2 formView = form.g;
                s_2 formClient = formView.n;
                Objects.requireNonNull(formClient);
                s4.m_2 presentTask = new s4.m_2(formClient, 0);
                formView.m.post(presentTask);
                // The lifecycle callbacks are registered and also kept in form.k, so the same
                // object stays reachable after registration.
                s4.g_2 lifecycleCallbacks = new s4.g_2(form, splashActivity);
                form.a.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                form.k.set(lifecycleCallbacks);
                form.b.a = splashActivity;
                // The dialog uses a translucent theme with no title bar, and it is not cancelable,
                // so Back cannot dismiss the form.
                Dialog dialog = new Dialog(splashActivity, android.R.style.Theme_Translucent_NoTitleBar);
                dialog.setContentView(form.g);
                dialog.setCancelable(false);
                Window window = dialog.getWindow();
                // With no window the dialog is not shown; the error is reported and the callback
                // resumes the splash timer.
                if (window == null) {
                    new v0_2(3, "Activity with null windows is passed in.").a();
                    callback.onConsentReady();
                } else {
                    // -1 is MATCH_PARENT for both width and height, ColorDrawable(0) gives a
                    // transparent background, and 16777216 is 0x01000000, the
                    // hardware-acceleration window flag.
                    window.setLayout(-1, -1);
                    window.setBackgroundDrawable(new ColorDrawable(0));
                    window.setFlags(16777216, 16777216);
                    // The callback is stored before the dialog is shown, and the dialog is kept in
                    // form.f after it is shown.
                    form.j.set(callback);
                    dialog.show();
                    form.f = dialog;
                    form.g.a("UMP_messagePresented", "");
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
