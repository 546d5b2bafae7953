package app.splash;

import android.os.CountDownTimer;

import extra.volumebooster.bassbooster.superloud.equalizer.activity.SplashActivity;

/* class SplashConsentCallback */
public final class SplashConsentCallback {
    public final SplashActivity activity;

    public SplashConsentCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    // Called when the consent form is closed or could not be shown; resumes the splash timer.
    public final void onConsentReady() {
        sa.b_2.a.f("cmp");
        sa.a_2.c();
        CountDownTimer countDownTimer = this.activity.splashTimer;
        if (countDownTimer != null) {
            countDownTimer.start();
        }
        // Cleared after the restart because ConsentFormCoroutine set it true when it cancelled
        // this timer before showing the form.
        this.activity.isTimerDone = false;
    }
}
