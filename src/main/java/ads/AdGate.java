package ads;

import android.content.Context;

import app.billing.AppComponent;
import extra.volumebooster.bassbooster.superloud.equalizer.R;

/**
 * The ad-free gate: true when BillingManager recorded a subscription (PREF_IS_SUBSCRIBED), or
 * while the ad-free period earned with a rewarded ad (reward_expiry_period, epoch ms) lies ahead.
 */
public final class AdGate {

    private AdGate() {
    }

    public static boolean isPremium(Context context) {
        return AppComponent.getInstance(context).preferences
                .getBoolean(context.getString(R.string.PREF_IS_SUBSCRIBED), false);
    }

    public static boolean isRemoveAdsEnabled(Context context) {
        long expiry = AppComponent.getInstance(context).preferences
                .getLong(context.getString(R.string.reward_expiry_period), 0L);
        return isPremium(context) || expiry > System.currentTimeMillis();
    }
}
