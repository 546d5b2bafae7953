package app.billing;

import android.content.Context;

import debuglog.DebugLog;

import extra.volumebooster.bassbooster.superloud.equalizer.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public final class PurchaseRestorer {
    public final BillingManager manager;

    public final void restorePurchases(p2.e_2 billingResult) {
        g8.c_2.j(billingResult, "billingResult");
        DebugLog.log();
        try {
            HashSet hashSet = new HashSet();
            p2.b_2 billingClient = this.manager.billingClient;
            p2.f_2 subsResult = null;
            p2.f_2 inappResult = billingClient != null ? billingClient.c("inapp") : null;
            if (inappResult != null) {
                List inappPurchases = inappResult.a;
                Objects.requireNonNull(inappPurchases);
                hashSet.addAll(inappPurchases);
            }

            billingClient = this.manager.billingClient;
            if (billingClient != null) {
                subsResult = billingClient.c("subs");
            }

            if (subsResult != null) {
                List subsPurchases = subsResult.a;
                Objects.requireNonNull(subsPurchases);
                hashSet.addAll(subsPurchases);
            }

            BillingManager.processPurchases(this.manager, this.manager.appContext, hashSet);
        } catch (Exception e) {
            DebugLog.log();
        }

        BillingManager billingManager = this.manager;
        Context context = billingManager.appContext;
        p2.b_2 client = billingManager.billingClient;
        g8.c_2.g(client);
        if (client.a()) {
            // Query the details of the yearly subscription
            ArrayList skuSubList = new ArrayList();
            String yearlySubsId = context.getString(R.string.PREM_1_YEARLY_SUBS_ID);
            g8.c_2.i(yearlySubsId, "getString(R.string.PREM_1_YEARLY_SUBS_ID)");
            skuSubList.add(yearlySubsId);
            p2.g_2 subsParams = new p2.g_2();
            subsParams.b = new ArrayList(skuSubList);
            subsParams.a = "subs";
            client = billingManager.billingClient;
            g8.c_2.g(client);
            client.d(subsParams.a(), new DispatchCallback(billingManager, 0, context));
        } else {
            DebugLog.log();
        }
    }

    public PurchaseRestorer(BillingManager billingManager) {
        this.manager = billingManager;
    }
}
