/*
 * Receives rewarded-ad events over a binder and routes them by transaction code. Codes 1 and 2
 * tell rewardListener the ad opened or closed, and code 5 passes the earned amount to it. Code 3
 * drives the subscription dialog through overlayListener, saving a reward expiry timestamp and
 * hiding the dialog. Codes 4, 6 and 7 are accepted with no callback, and any other code returns
 * false.
 */
package app.ads.client;

import acom.scanner.pdf.billingf.subscription.SubscriptionDialogActivity;

import android.app.Activity;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import androidx.constraintlayout.widget.ConstraintLayout;

import ads.callback.AdCallbackBase;
import ads.client.RewardItem;
import ads.listener.ActivityListener;
import app.ads.display.AppPreferences;
import app.analytics.AnalyticsHelper;
import app.billing.DispatchCallback;
import app.config.RemoteConfig;
import app.logging.DebugLog;
import app.settings.RewardConfig;

import extra.volumebooster.bassbooster.superloud.equalizer.R;

public final class RewardedAdCallbackStub extends BinderStub implements RewardedAdCallback {
    /**
     * Receives the open, close and earned-amount callbacks. Every use checks it for null, so
     * leaving it unset silently drops those events.
     */
    public AdCallbackBase rewardListener;
    /**
     * Read only for code 3. It must be a DispatchCallback whose target is a
     * SubscriptionDialogActivity and whose extra is an Activity, or the casts below throw
     * ClassCastException.
     */
    public ActivityListener overlayListener;

    public RewardedAdCallbackStub() {
        super("com.google.android.gms.ads.internal.rewarded.client.IRewardedAdCallback");
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        RewardItem item = null;
        switch (code) {
            case 1:
                if (rewardListener != null)
                    rewardListener.onOpened();
                break;
            case 2:
                if (rewardListener != null) {
                    rewardListener.onClosed();
                }
                break;
            case 3:
                // The reward item binder is read so the parcel position moves past it before
                // validateParcelEnd.
                IBinder binder = data.readStrongBinder();
                if (binder != null) {
                    IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.rewarded.client.IRewardItem");

                    if (iInterface instanceof RewardItemInterface) {
                        RewardItemInterface rewardItemInterface = (RewardItemInterface) iInterface;
                    }
                }
                ParcelUtils.validateParcelEnd(data);
                if (overlayListener != null) {
                    DispatchCallback d = (DispatchCallback) overlayListener;
                    SubscriptionDialogActivity activity = (SubscriptionDialogActivity) d.target;
                    Activity host = (Activity) d.extra;
                    // Reward earned: store the ad-free expiry time and hide the dialog
                    DebugLog.log();
                    DebugLog.log();
                    DebugLog.log();
                    activity.rewardEarned = true;
                    DebugLog.log();
                    // Overwrites the shared static RewardConfig.removeAdsDays from remote config
                    // before it is used below, so other readers of that field see the new value
                    // too.
                    RewardConfig.removeAdsDays = RemoteConfig.getInstance().getLong("remove_ads_for_days");
                    DebugLog.log();
                    long currentTimeMillis = System.currentTimeMillis();
                    long removeAdsDays = RewardConfig.removeAdsDays;
                    long l = 60;
                    AppPreferences prefs = AnalyticsHelper.getPreferences(host);
                    String string = host.getString(R.string.reward_expiry_period);
                    // The stored time is now plus removeAdsDays * 60 * 60 * 1000 ms; for example,
                    // a config value of 2 stores now + 7,200,000.
                    prefs.preferences.edit().putLong(string, removeAdsDays * l * l * 1000 + currentTimeMillis).apply();
                    DebugLog.log();
                    ((ConstraintLayout) host.findViewById(R.id.subs_dialog_main)).setVisibility(4);
                }
                break;
            case 4:
                data.readInt();
                ParcelUtils.validateParcelEnd(data);
                break;
            case 5:
                // Only the amount of the read RewardItem is passed on to rewardListener.
                item = (RewardItem) ParcelUtils.readParcelable(data, RewardItem.CREATOR);
                ParcelUtils.validateParcelEnd(data);
                if (rewardListener != null) {
                    rewardListener.onEarnedReward(item.getAmount());
                }
                break;
            case 6:
            case 7:
                break;
            default:
                return false;
        }

        // Only handled codes get the no-exception marker. Unknown codes return false above and
        // leave the reply untouched.
        reply.writeNoException();
        return true;
    }

}
