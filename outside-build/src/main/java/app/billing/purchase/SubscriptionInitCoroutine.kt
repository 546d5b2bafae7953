package app.billing.purchase

import app.prefetch.FlowSource
import app.util.flowToValue
import com.shady.billing.SubscriptionActivity

public suspend fun subscriptionInitCoroutine(activity: SubscriptionActivity) {
    // Billing is started before the purchase state is collected through a FlowSource bound to this
    // activity.
    activity.viewModel().billing()
    flowToValue(FlowSource(BillingStore.getInstance().purchaseState, activity, 1), subscriptionInitBlock(activity))
}
