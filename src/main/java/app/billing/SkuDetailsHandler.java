/*
 * Callback object for a BillingManager that fills two Play Billing listener roles. As a SKU
 * details listener it stores the first returned item in the manager's removeAdDetails. As an
 * acknowledge listener it only logs whether acknowledging worked.
 */
package app.billing;

import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

public final class SkuDetailsHandler implements SkuDetailsResponseListener, AcknowledgePurchaseResponseListener {
    public final BillingManager manager;

    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> arrayList) {
        BillingManager billingManager = this.manager;
        // The response code is not checked. A null or empty list leaves removeAdDetails unchanged,
        // and any items after the first are dropped.
        if (arrayList != null && (!arrayList.isEmpty())) {
            billingManager.removeAdDetails = arrayList.get(0);
            Log.e(billingManager.tag,
                    new StringBuilder("onBillingSetupFinished Remove Ad: ").append(billingManager.removeAdDetails)
                            .toString());
            String tagNew = billingManager.tag;
            StringBuilder sb = new StringBuilder("onBillingSetupFinished Remove Ad JSON: ");
            SkuDetails removeAdDetails = billingManager.removeAdDetails;
            sb.append(removeAdDetails != null ? removeAdDetails.getOriginalJson() : null);
            Log.e(tagNew, sb.toString());
        }
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        BillingManager billingManager = this.manager;
        // Code 0 means OK; every other code, including errors, takes the second log, and nothing
        // is retried.
        if (billingResult.getResponseCode() == 0) {
            Log.e(billingManager.tag, "acknowledgePurchase: Acknowledge");
        } else {
            Log.e(billingManager.tag, "acknowledgePurchase:  Not Acknowledge");
        }
    }

    public SkuDetailsHandler(BillingManager billingManager) {
        this.manager = billingManager;
    }
}
