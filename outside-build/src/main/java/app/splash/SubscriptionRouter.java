/*
 * Opens HomeActivity and finishes _SubScriptionActivity once a value in AppRegistry allows it.
 * flag chooses the source: 0 reads subscribedFlag, 1 reads purchaseStatus, and any other value
 * reads premiumFlag. invoke casts its argument but bases every decision on AppRegistry, not on the
 * argument.
 */
package app.splash;

import android.content.Intent;

import extra.volumebooster.bassbooster.superloud.equalizer.activity._SubScriptionActivity;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.home.HomeActivity;
import rating.AppRegistry;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SubscriptionRouter extends Lambda implements Function1 {
    public final int flag;
    public final _SubScriptionActivity activity;

    public SubscriptionRouter(_SubScriptionActivity subscriptionActivity, int flag) {
        super(1);
        this.flag = flag;
        this.activity = subscriptionActivity;
    }

    /**
     * Navigation happens only when the flag value equals Boolean.TRUE; null or false leaves the
     * user on the screen. invoke calls this only for flags other than 1.
     */
    public final void navigateHomeIfReady() {
        if (this.flag != 0) {
            if (Intrinsics.areEqual(AppRegistry.premiumFlag.getValue(), Boolean.TRUE)) {
                this.activity.startActivity(new Intent(this.activity, HomeActivity.class));
                this.activity.finish();
            }
        } else if (Intrinsics.areEqual(AppRegistry.subscribedFlag.getValue(), Boolean.TRUE)) {
            this.activity.startActivity(new Intent(this.activity, HomeActivity.class));
            this.activity.finish();
        }
    }

    @Override
    public final Object invoke(Object obj) {
        if (this.flag == 1) {
            // The cast makes a non-Integer argument fail, but the argument itself plays no part in
            // the decision.
            Integer integer = (Integer) obj;
            Integer purchaseStatus = (Integer) AppRegistry.purchaseStatus.getValue();
            // -1 keeps the user on this screen.
            if (purchaseStatus == null || purchaseStatus.intValue() != -1) {
                this.activity.startActivity(new Intent(this.activity, HomeActivity.class));
                this.activity.finish();
            }
            return Unit.INSTANCE;
        }
        if (this.flag != 0) {
            // The cast rejects a non-Boolean argument, and its value is ignored.
            Boolean bool = (Boolean) obj;
            navigateHomeIfReady();
            return Unit.INSTANCE;
        }
        Boolean bool2 = (Boolean) obj;
        navigateHomeIfReady();
        return Unit.INSTANCE;
    }
}
