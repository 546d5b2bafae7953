/*
 * Full-screen holding screen: it shows its layout, starts a ProgressCountdownTimer on every resume
 * and cancels it on every pause, so the timer runs only while the screen is in the foreground;
 * back presses do nothing.
 */
package extra.volumebooster.bassbooster.superloud.equalizer.utils;

import android.os.Bundle;

import app.concurrent.BaseActivity;

import app.billing.ProgressCountdownTimer;

import extra.volumebooster.bassbooster.superloud.equalizer.R;

import java.util.LinkedHashMap;

public final class AppOpenAdLoadingAct extends BaseActivity {
    public static final int INITIAL_VALUE = 0;
    public final ProgressCountdownTimer loadingTimer = new ProgressCountdownTimer(1, 1000L);

    public AppOpenAdLoadingAct() {
        new LinkedHashMap<>();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.app_open_ad_loading_activity);
    }

    @Override
    public void onPause() {
        // The timer is cancelled before the superclass pause runs, so it has already stopped when
        // the activity leaves the foreground.
        loadingTimer.cancel();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadingTimer.start();
    }

    // Back presses are ignored while this screen is shown.
    @Override
    public void onBackPressed() {
    }
}
