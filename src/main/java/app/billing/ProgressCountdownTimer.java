package app.billing;

import acom.scanner.pdf.billingf.subscription.SubscriptionDialogActivity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Toast;

import extra.volumebooster.bassbooster.superloud.equalizer.R;

/**
 * Kind 1 ticks every 500 ms and other kinds every 1000 ms. Ticks do nothing. The remove-ads
 * dialog's timer (kind 0) bounds the wait for the rewarded ad: if the dialog still shows its
 * spinner when the time is up, the wait ends as it does without an ad (ad_not_found, then
 * closeIfInvalid).
 */
public final class ProgressCountdownTimer extends CountDownTimer {

    public final SubscriptionDialogActivity dialog;

    public ProgressCountdownTimer(int kind, long duration) {
        this(kind, duration, null);
    }

    public ProgressCountdownTimer(int kind, long duration, SubscriptionDialogActivity dialog) {
        super(
                duration,
                kind != 1 ? 1000L : 500L
        );
        this.dialog = dialog;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // no-op
    }

    @Override
    public final void onFinish() {
        if (dialog == null || dialog.isFinishing() || dialog.isDestroyed()) {
            return;
        }
        // The spinner is hidden once the ad arrived (InterstitialAdAction kind 1).
        View spinner = dialog.findViewById(R.id.subs_dialog_progress);
        if (spinner != null && spinner.getVisibility() == View.VISIBLE) {
            spinner.setVisibility(View.GONE);
            Toast.makeText(dialog, dialog.getString(R.string.ad_not_found), Toast.LENGTH_SHORT).show();
            dialog.closeIfInvalid(dialog);
        }
    }
}
