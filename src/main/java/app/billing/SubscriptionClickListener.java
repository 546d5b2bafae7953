package app.billing;

import acom.scanner.pdf.billingf.subscription.SubscriptionDialogActivity;

import android.view.View;

import callbacks.PlacementCallback;

import com.android.billingclient.api.SkuDetails;
import com.bradetro.line.adsmanager.ADUnitPlacements;
import com.bradetro.line.adsmanager.RewardedAdsManagerKt;

import debug.DebugLog;

import extra.volumebooster.bassbooster.superloud.equalizer.R;

import g8.c_2;

import java.util.ArrayList;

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
                SubscriptionDialogActivity act = activity;

                int flag = SubscriptionDialogActivity.DEFAULT_RESULT;

                c_2.j(act, "this$0");
                act.onBackPressed();
                break;
            }

            case 1: {
                SubscriptionDialogActivity act = activity;

                int flag = SubscriptionDialogActivity.DEFAULT_RESULT;

                c_2.j(act, "this$0");

                // Both views are looked up by id and may be absent; null ones are skipped.
                View progress = act.findViewById(R.id.subs_dialog_progress);

                if (progress != null) {
                    progress.setVisibility(View.VISIBLE);
                }

                View skip = act.findViewById(R.id.subs_dialog_skip);

                if (skip != null) {
                    skip.setVisibility(View.GONE);
                }

                // The timer starts before the ad load is requested, so it runs even if loading
                // fails right away.
                act.countDownTimer.start();

                ADUnitPlacements placement = ADUnitPlacements.REWARDED_1;

                Boolean boolVal = Boolean.FALSE;

                // Kind 1 hides the spinner and shows the ad. Kind 2 closes the dialog through
                // closeIfInvalid.
                InterstitialAdAction loadedAction =
                        new InterstitialAdAction(act, 1);

                InterstitialAdAction failedAction =
                        new InterstitialAdAction(act, 2);

                DebugLog.log();

                c_2.g(placement);
                c_2.g(boolVal);

                // The failure action is wrapped in NestedInvokeAction kind 0, which invokes it
                // only when it is non-null.
                RewardedAdsManagerKt.loadRewardedAd(
                        act,
                        placement,
                        false,
                        new PlacementCallback(placement, loadedAction, 2),
                        new NestedInvokeAction(failedAction, 0),
                        loadedAction,
                        null
                );
                break;
            }

            default: {
                SubscriptionDialogActivity act = activity;

                int flag = SubscriptionDialogActivity.DEFAULT_RESULT;

                c_2.j(act, "this$0");

                p2.c_2 builder = new p2.c_2();

                SkuDetails details = act.skuDetails;

                c_2.g(details);

                // The purchase flow is built from a list holding only the single stored
                // SkuDetails.
                ArrayList<SkuDetails> list = new ArrayList<>();

                list.add(details);

                builder.q = list;

                p2.d flowParams = builder.a();

                BillingManager manager = act.billingHelper;

                // The client stays null when billingHelper is unset.
                p2.b_2 client = null;

                if (manager != null) {
                    client = manager.billingClient;
                }

                c_2.g(client);

                // The value returned by the launch call is not used beyond getClass().
                client.b(act, flowParams).getClass();

                break;
            }
        }
    }

    public SubscriptionClickListener(SubscriptionDialogActivity act, int type) {
        kind = type;
        activity = act;
    }
}
