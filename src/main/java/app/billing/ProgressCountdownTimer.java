package app.billing;

import android.os.CountDownTimer;

/**
 * Kind 1 ticks every 500 ms and other kinds every 1000 ms. Both callbacks do nothing.
 */
public final class ProgressCountdownTimer extends CountDownTimer {

    public ProgressCountdownTimer(int kind, long duration) {
        super(
                duration,
                kind != 1 ? 1000L : 500L
        );
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // no-op
    }

    @Override
    public final void onFinish() {
        // no-op
    }
}
