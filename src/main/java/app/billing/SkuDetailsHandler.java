package app.billing;

import android.util.Log;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

public final class SkuDetailsHandler implements p2.h_2 {
    public final BillingManager manager;

    @Override
    public final void a(ArrayList arrayList) {
        BillingManager billingManager = this.manager;
        g8.c_2.j(billingManager, "this$0");
        if (arrayList != null && (!arrayList.isEmpty())) {
            billingManager.removeAdDetails = (SkuDetails) arrayList.get(0);
            Log.e(billingManager.tag,
                    StringBuilders.of("onBillingSetupFinished Remove Ad: ").append(billingManager.removeAdDetails)
                            .toString());
            String tagNew = billingManager.tag;
            StringBuilder sb = StringBuilders.of("onBillingSetupFinished Remove Ad JSON: ");
            SkuDetails removeAdDetails = billingManager.removeAdDetails;
            sb.append(removeAdDetails != null ? removeAdDetails.a : null);
            Log.e(tagNew, sb.toString());
        }
    }

    public final void onAcknowledgePurchaseResponse(p2.e_2 billingResult) {
        BillingManager billingManager = this.manager;
        g8.c_2.j(billingManager, "this$0");
        g8.c_2.j(billingResult, "billingResult");
        if (billingResult.a == 0) {
            Log.e(billingManager.tag, "acknowledgePurchase: Acknowledge");
        } else {
            Log.e(billingManager.tag, "acknowledgePurchase:  Not Acknowledge");
        }
    }

    public SkuDetailsHandler(BillingManager billingManager) {
        this.manager = billingManager;
    }
}
