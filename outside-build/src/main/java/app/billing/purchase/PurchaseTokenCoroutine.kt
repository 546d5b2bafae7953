package app.billing.purchase

import com.android.billingclient.api.Purchase

/**
 * Passes the token of every purchase that is not pending to [BillingGatewayImpl.acknowledgePurchase], one after another.
 */
internal suspend fun BillingGatewayImpl.acknowledgeNonConsumedPurchases(purchases: List<Purchase>) {
    for (purchase in purchases) {
        // A pending purchase cannot be acknowledged until its payment completes.
        if (purchase.purchaseState == Purchase.PurchaseState.PENDING) continue
        // Each acknowledgement finishes before the next purchase starts.
        acknowledgePurchase(purchase.purchaseToken)
    }
}
