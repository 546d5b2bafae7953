package app.billing;

import acom.scanner.pdf.billingf.subscription.SubscriptionDialogActivity;

import android.view.View;
import android.widget.Toast;

import app.io.source.AudioEffects;

import com.bradetro.line.adsmanager.InterAdPair;

import debug.DebugLog;

import extra.volumebooster.bassbooster.superloud.equalizer.R;

import f8.g_2;

import java.util.Objects;

import n8.a_2;

import o8.f_2;

/**
 * Kind 0 and the default kind both close through closeIfInvalid, and the default kind also logs.
 * Kind 1 hides the spinner and shows the cached ad.
 */
public final class InterstitialAdAction extends f_2 implements a_2 {
    public final int kind;
    public final SubscriptionDialogActivity activity;


    @Override
    public final Object a() {
        switch (kind) {
            case 0:
                execute();
                break;
            case 1:
                execute();
                break;
            default:
                execute();
                break;
        }
        // Returns g_2.a for every kind.
        return g_2.a;
    }

    public final void execute() {
        switch (kind) {

            case 0: {
                SubscriptionDialogActivity dialog = activity;

                dialog.closeIfInvalid(dialog);
                break;
            }

            case 1: {
                DebugLog.log();

                View spinner = activity.findViewById(R.id.subs_dialog_progress);
                if (spinner != null) {
                    spinner.setVisibility(View.GONE);
                }

                SubscriptionDialogActivity dialog = activity;

                Objects.toString(AudioEffects.adPair);

                DebugLog.log();

                // The ad is shown only while the dialog is neither finishing nor destroyed and is
                // resumed. Otherwise nothing more happens, and the dialog stays open with its
                // spinner hidden.
                if (!dialog.isFinishing() &&
                        !dialog.isDestroyed() &&
                        dialog.resumed) {

                    InterAdPair ad = AudioEffects.adPair;

                    if (ad != null) {
                        ad.showAd(
                                dialog,
                                false,
                                new KnobTouchListener(dialog, 3, dialog)
                        );
                    } else {
                        // With no cached ad, a short toast is shown and the dialog is closed
                        // through closeIfInvalid.
                        Toast.makeText(
                                dialog,
                                dialog.getString(R.string.ad_not_found),
                                Toast.LENGTH_SHORT
                        ).show();

                        dialog.closeIfInvalid(dialog);
                    }
                }

                break;
            }

            default: {
                DebugLog.log();

                SubscriptionDialogActivity dialog = activity;

                dialog.closeIfInvalid(dialog);
                break;
            }
        }
    }

    public InterstitialAdAction(SubscriptionDialogActivity act, int type) {
        super(0);
        this.kind = type;
        this.activity = act;
    }
}
