/*
 * Collects the view model's state flow, passing the activity's flow block.
 */
package app.billing.purchase

import app.util.flowToValue
import com.shady.billing.SubscriptionActivity

public suspend fun subscriptionFlowCoroutine(activity: SubscriptionActivity) {
    val viewModel: SubscriptionActivityViewModel = activity.viewModel()
    flowToValue(viewModel.stateFlow, subscriptionFlowBlock(activity))
}
