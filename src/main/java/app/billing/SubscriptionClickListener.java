package app.billing;

import acom.scanner.pdf.billingf.subscription.SubscriptionDialogActivity;

import android.view.View;

import callbacks.PlacementCallback;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.bradetro.line.adsmanager.ADUnitPlacements;
import com.bradetro.line.adsmanager.RewardedAdsManagerKt;

import extra.volumebooster.bassbooster.superloud.equalizer.R;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

/**
 * One listener type for the dialog's buttons. Kind 0 goes back, kind 1 loads a rewarded ad, and
 * any other kind starts a purchase.
 */
public final class SubscriptionClickListener implements View.OnClickListener {
    public final int kind;
    public final SubscriptionDialogActivity activity;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                activity.onBackPressed();
                break;
            }

            case 1: {
                // Both views are looked up by id and may be absent; null ones are skipped.
                View progress = activity.findViewById(R.id.subs_dialog_progress);

                if (progress != null) {
                    progress.setVisibility(View.VISIBLE);
                }

                View skip = activity.findViewById(R.id.subs_dialog_skip);

                if (skip != null) {
                    skip.setVisibility(View.GONE);
                }

                // The timer starts before the ad load is requested, so it runs even if loading
                // fails right away.
                activity.countDownTimer.start();

                ADUnitPlacements placement = ADUnitPlacements.REWARDED_1;

                // Kind 1 hides the spinner and shows the loaded ad, or without one toasts
                // ad_not_found and closes. Kind 2 closes the dialog through closeIfInvalid (after
                // the ad, that shows the congratulations when the reward came).
                InterstitialAdAction loadedAction =
                        new InterstitialAdAction(activity, 1);

                InterstitialAdAction closeAction =
                        new InterstitialAdAction(activity, 2);

                Timber.d("loading rewarded ad %s", placement);

                // Loaded: PlacementCallback keeps the ad and runs loadedAction. Dismissed: the
                // close action, wrapped in NestedInvokeAction kind 0, which invokes it only when
                // it is non-null. Failed: loadedAction, which finds no ad.
                RewardedAdsManagerKt.loadRewardedAd(
                        activity,
                        placement,
                        false,
                        new PlacementCallback(placement, loadedAction, 2),
                        new NestedInvokeAction(closeAction, 0),
                        loadedAction,
                        null
                );
                break;
            }

            default: {
                SubscriptionDialogActivity act = activity;

                int flag = SubscriptionDialogActivity.DEFAULT_RESULT;

                BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();

                SkuDetails details = act.skuDetails;

                Intrinsics.checkNotNull(details);

                // The purchase flow is built from the single stored SkuDetails.
                builder.setSkuDetails(details);

                BillingFlowParams flowParams = builder.build();

                BillingManager manager = act.billingHelper;

                // The client stays null when billingHelper is unset.
                BillingClient client = null;

                if (manager != null) {
                    client = manager.billingClient;
                }

                Intrinsics.checkNotNull(client);

                // The value returned by the launch call is not used beyond getClass().
                client.launchBillingFlow(act, flowParams).getClass();

                break;
            }
        }
    }

    public SubscriptionClickListener(SubscriptionDialogActivity act, int type) {
        kind = type;
        activity = act;
    }
}
