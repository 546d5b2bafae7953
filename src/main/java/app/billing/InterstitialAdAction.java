/*
 * Runs one step of the rewarded-ad wait in the subscription dialog, chosen by kind. Kind 1 handles
 * a finished load: it hides the progress spinner and, if the activity is still alive and resumed,
 * shows the ad held in AudioEffects.adPair. Without an ad it toasts ad_not_found and closes
 * instead. Kind 0 and any other kind end the wait through closeIfInvalid, and the other kinds log
 * a line first. invoke only delegates to execute.
 */
package app.billing;

import acom.scanner.pdf.billingf.subscription.SubscriptionDialogActivity;

import android.view.View;
import android.widget.Toast;

import app.io.source.AudioEffects;

import com.bradetro.line.adsmanager.InterAdPair;

import extra.volumebooster.bassbooster.superloud.equalizer.R;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import timber.log.Timber;

public final class InterstitialAdAction extends Lambda<Unit> implements Function0<Unit> {
    public final int kind;
    public final SubscriptionDialogActivity activity;


    @Override
    public final Unit invoke() {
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
        // Returns Unit for every kind.
        return Unit.INSTANCE;
    }

    public final void execute() {
        switch (kind) {

            case 0: {
                activity.closeIfInvalid(activity);
                break;
            }

            case 1: {

                // The spinner is hidden before the liveness check, so it is hidden even when the
                // activity is finishing or paused.
                View spinner = activity.findViewById(R.id.subs_dialog_progress);
                if (spinner != null) {
                    spinner.setVisibility(View.GONE);
                }

                Timber.d("rewarded ad: %s", Objects.toString(AudioEffects.adPair));

                // If the activity is finishing, destroyed or not resumed, nothing further happens:
                // the ad stays in adPair and closeIfInvalid is not called.
                if (!activity.isFinishing() &&
                        !activity.isDestroyed() &&
                        activity.resumed) {

                    InterAdPair ad = AudioEffects.adPair;

                    if (ad != null) {
                        // A loaded ad is shown once: the next wait needs a new load.
                        AudioEffects.adPair = null;
                        // The reward is handled by DispatchCallback kind 3.
                        ad.showAd(
                                activity,
                                false,
                                new DispatchCallback(activity, 3, activity)
                        );
                    } else {
                        // Reached when the load finished without an ad, for example after a failed
                        // load.
                        Toast.makeText(
                                activity,
                                activity.getString(R.string.ad_not_found),
                                Toast.LENGTH_SHORT
                        ).show();

                        activity.closeIfInvalid(activity);
                    }
                }

                break;
            }

            default: {
                Timber.d("rewarded ad wait ended");

                activity.closeIfInvalid(activity);
                break;
            }
        }
    }

    public InterstitialAdAction(SubscriptionDialogActivity act, int type) {
        // Arity 0 matches the zero-argument Function0 contract.
        super(0);
        this.kind = type;
        this.activity = act;
    }
}
