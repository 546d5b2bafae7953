/*
 * Routes clicks on Premium_1_Activity by an action code fixed at construction. Codes 0 and 1 both
 * close the activity with finishWithResult(false). Code 2 starts a purchase for the activity's
 * monthlySku, and every other code does the same for yearlySku. For a purchase, the chosen
 * SkuDetails goes into a one-element list on a p2.c_2, and the built p2.d is handed, with the
 * activity, to the billing client's b method.
 */
package app.billing;

import acom.scanner.pdf.billingf.subscription.Premium_1_Activity;

import android.view.View;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

public final class PremiumClickListener implements View.OnClickListener {
    public final Premium_1_Activity activity;
    /**
     * Selects the branch in onClick; values above 2, and negative ones, take the yearly path.
     */
    public final int action;

    @Override
    public final void onClick(View v) {
        Premium_1_Activity activity;
        final int action = this.action;
        activity = this.activity;
        switch (action) {

            case 0: {
                activity.finishWithResult(false);
            }
            break;

            case 1: {
                activity.finishWithResult(false);
            }
            break;

            case 2: {
                int canceled = Premium_1_Activity.RESULT_CANCELED;
                g8.c_2.j(activity, "this$0");
                p2.c_2 flowParamsBuilder = new p2.c_2();
                SkuDetails monthly = activity.monthlySku;
                g8.c_2.g(monthly);
                ArrayList skuList = new ArrayList();
                skuList.add(monthly);
                flowParamsBuilder.q = skuList;
                p2.d flowParams = flowParamsBuilder.a();
                BillingManager billingManager = activity.billingHelper;
                // When the activity has no BillingManager, or that manager has no client, the
                // click does nothing.
                if (billingManager != null) {
                    p2.b_2 client = billingManager.billingClient;
                    if (client != null) {
                        client.b(activity, flowParams);
                    }
                }

            }
            break;

            // Same steps as case 2, with yearlySku in place of monthlySku.
            default: {
                int canceled = Premium_1_Activity.RESULT_CANCELED;
                g8.c_2.j(activity, "this$0");
                p2.c_2 flowParamsBuilder = new p2.c_2();
                SkuDetails yearly = activity.yearlySku;
                g8.c_2.g(yearly);
                ArrayList skuList = new ArrayList();
                skuList.add(yearly);
                flowParamsBuilder.q = skuList;
                p2.d flowParams = flowParamsBuilder.a();
                BillingManager billingManager = activity.billingHelper;
                if (billingManager != null) {
                    p2.b_2 client = billingManager.billingClient;
                    if (client != null) {
                        client.b(activity, flowParams);
                    }
                }
            }
            break;
        }

    }

    public PremiumClickListener(Premium_1_Activity premium_1_activity, int n) {
        this.action = n;
        this.activity = premium_1_activity;
    }
}
