/*
 * Handles the billing connection result for a BillingManager. Once setup finishes, it restores
 * existing purchases by asking for in-app items first and then subscriptions, and merges both into
 * one set for BillingManager.processPurchases. If the client is ready, it also asks for the
 * details of the yearly subscription SKU and passes them to a DispatchCallback.
 */
package app.billing;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsParams;

import extra.volumebooster.bassbooster.superloud.equalizer.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import timber.log.Timber;

public final class PurchaseRestorer implements BillingClientStateListener {
    public final BillingManager manager;

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        Timber.d("onBillingSetupFinished: %s", billingResult);
        // The try covers only starting the first query. Exceptions thrown later inside the
        // callbacks, such as a null list failing requireNonNull, are not caught here.
        try {
            // Both callbacks share this set, so purchases that are equal by Purchase.equals are
            // kept once.
            HashSet hashSet = new HashSet();
            BillingClient billingClient = this.manager.billingClient;
            // The in-app purchases are asked first, then the subscriptions; both sets are
            // processed together once the second answer is in.
            if (billingClient != null) billingClient.queryPurchasesAsync("inapp", (inappResult, inappPurchases) -> {
                List inappPurchasesList = inappPurchases;
                Objects.requireNonNull(inappPurchasesList);
                hashSet.addAll(inappPurchasesList);

                BillingClient subsClient = this.manager.billingClient;
                subsClient.queryPurchasesAsync("subs", (subsResult, subsPurchases) -> {
                    List subsPurchasesList = subsPurchases;
                    Objects.requireNonNull(subsPurchasesList);
                    hashSet.addAll(subsPurchasesList);

                    BillingManager.processPurchases(this.manager, this.manager.appContext, hashSet);
                });
            });
        } catch (Exception e) {
            Timber.d(e, "restoring purchases failed");
        }

        // This runs right after the first query is started, without waiting for the purchase
        // results, and whatever the setup response code was.
        BillingManager billingManager = this.manager;
        Context context = billingManager.appContext;
        BillingClient client = billingManager.billingClient;
        if (client.isReady()) {
            // Query the details of the yearly subscription
            ArrayList skuSubList = new ArrayList();
            String yearlySubsId = context.getString(R.string.PREM_1_YEARLY_SUBS_ID);
            skuSubList.add(yearlySubsId);
            SkuDetailsParams.Builder subsParams = SkuDetailsParams.newBuilder();
            subsParams.setSkusList(new ArrayList(skuSubList));
            subsParams.setType("subs");
            client = billingManager.billingClient;
            client.querySkuDetailsAsync(subsParams.build(), new DispatchCallback(billingManager, 0, context));
        } else {
            Timber.d("billing client not ready: no SKU query");
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
        // Only logs; nothing here reconnects the client.
        Timber.d("billing service disconnected");
    }

    public PurchaseRestorer(BillingManager billingManager) {
        this.manager = billingManager;
    }
}
