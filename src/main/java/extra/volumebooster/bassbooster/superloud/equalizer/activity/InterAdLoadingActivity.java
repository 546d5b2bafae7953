/*
 * Shows a full-screen loading layout with a tinted navigation bar and runs a one-second
 * ActivityTimer only while the screen is resumed. onResume starts the timer and onPause cancels
 * it, so leaving the screen stops the countdown and returning starts it again. Back is ignored, so
 * the user cannot close the screen this way.
 */
package extra.volumebooster.bassbooster.superloud.equalizer.activity;

import android.os.Bundle;
import android.view.Window;

import app.concurrent.BaseActivity;

import extra.volumebooster.bassbooster.superloud.equalizer.R;

import app.ui.ActivityTimer;

import androidx.core.content.ContextCompat;

public final class InterAdLoadingActivity extends BaseActivity {
    public final ActivityTimer countdownTimer;
    /**
     * True only between onResume and onPause, matching the span in which the timer runs.
     */
    public boolean isResumed;

    public InterAdLoadingActivity() {
        final long delayMillis = 1000;
        this.countdownTimer = new ActivityTimer(this, delayMillis, 0);
    }

    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inter_ad_loading_dialog_view);
        final Window window = getWindow();
        if (window != null) {
            final int color = ContextCompat.getColor(this, R.color.black_1);
            window.setNavigationBarColor(color);
        }
    }

    @Override
    public final void onPause() {
        this.isResumed = false;
        this.countdownTimer.cancel();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.isResumed = true;
        this.countdownTimer.start();
    }
}
