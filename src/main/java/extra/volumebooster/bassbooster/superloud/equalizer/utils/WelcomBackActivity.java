/*
 * Welcome-back screen: it shows its layout, sets isResumed and starts its ActivityTimer on each
 * resume, clears isResumed and cancels the timer on each pause, and ignores back presses.
 */
package extra.volumebooster.bassbooster.superloud.equalizer.utils;

import android.os.Bundle;

import app.concurrent.BaseActivity;

import extra.volumebooster.bassbooster.superloud.equalizer.R;

import java.util.LinkedHashMap;

import app.ui.ActivityTimer;

public final class WelcomBackActivity extends BaseActivity {
    public static final int INITIAL_VALUE = 0;
    public final ActivityTimer backTimer = new ActivityTimer(this, 500L, 3);
    public boolean isResumed;
    public LinkedHashMap viewCache = new LinkedHashMap();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_welcom_back);
    }

    @Override
    public void onPause() {
        super.onPause();
        // isResumed is cleared before the timer is cancelled and set only after super.onResume, so
        // it is true only between a completed resume and the next pause.
        this.isResumed = false;
        this.backTimer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.isResumed = true;
        this.backTimer.start();
    }

    // Back presses are ignored while this screen is shown.
    @Override
    public void onBackPressed() {
    }
}
