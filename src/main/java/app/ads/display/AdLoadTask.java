/*
 * Serves as the full-screen content callback of an AdMob ad. When the ad is dismissed it calls
 * dismissListener, and on dismissal or a show failure it can start loading the next ad. The mode
 * picks the loader from InterAdsManagerKt, RewardedAdsManagerKt or
 * RewardedInterstitialAdsManagerKt. Each reload is handed this task's context, unit type,
 * loadedListener and dismissListener. InterAdCallback creates one with mode 0 for each loaded
 * interstitial, and the static logEvent is the impression hook that NativeAdRunnable calls.
 */
package app.ads.display;

import android.content.Context;

import com.bradetro.line.adsmanager.ADUnitType;
import com.bradetro.line.adsmanager.InterAdPair;
import com.bradetro.line.adsmanager.InterAdsManagerKt;
import com.bradetro.line.adsmanager.RewardedAdsManagerKt;
import com.bradetro.line.adsmanager.RewardedInterstitialAdsManagerKt;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import timber.log.Timber;

// mode 0: interstitial, 1: rewarded, otherwise rewarded interstitial.
public final class AdLoadTask extends FullScreenContentCallback {
    /**
     * Any value other than 0 or 1 falls to the rewarded-interstitial loader, so no mode value is
     * rejected.
     */
    public final int mode;
    public final Function0<Unit> dismissListener;
    /**
     * When false, neither callback loads anything; when true, it is passed on as the next load's
     * reload flag, so that flag is always true there.
     */
    public final boolean shouldLoad;
    public final Context context;
    public final ADUnitType unitType;
    public final Function1<InterAdPair, Unit> loadedListener;
    public final Function0<Unit> failListener;

    /**
     * dismissListener is told when the ad is dismissed; loadedListener receives the ad of a
     * reload and failListener is told when a reload fails.
     */
    public AdLoadTask(Function0<Unit> dismissListener, boolean shouldLoad, Context context, ADUnitType unitType, Function1<InterAdPair, Unit> loadedListener, Function0<Unit> failListener, int mode) {
        this.mode = mode;
        this.dismissListener = dismissListener;
        this.shouldLoad = shouldLoad;
        this.context = context;
        this.unitType = unitType;
        this.loadedListener = loadedListener;
        this.failListener = failListener;
    }

    /** An app analytics event; analytics go to Logcat in this build. */
    public static void logEvent(Context context, String name) {
        // Writes the name as a debug line under the Analytics tag, for example "event
        // ad_impr_native_FB".
        Timber.tag("Analytics").d("event %s", name);
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // The dismiss listener runs before any reload, so it is called even when shouldLoad is
        // false.
        switch (this.mode) {
            case 0: {
                // Read into a local and null-checked, so a task built without a dismiss listener
                // still reaches the reload step.
                Function0<Unit> dismissListener = this.dismissListener;
                if (dismissListener != null) {
                    dismissListener.invoke();
                }
                // Example: mode 0 with shouldLoad false calls the listener and returns without
                // loading; with true, loadInterstitialAdDefault$default runs after the listener
                // has returned.
                boolean reload = this.shouldLoad;
                if (reload) {
                    // This path passes failListener, while a show failure passes null for it.
                    InterAdsManagerKt.loadInterstitialAdDefault$default(this.context, this.unitType, reload, this.loadedListener, this.dismissListener, this.failListener, 32);
                    return;
                }
                return;
            }
            case 1: {
                Function0<Unit> dismissListener = this.dismissListener;
                if (dismissListener != null) {
                    dismissListener.invoke();
                }
                // Same order as mode 0, but the next ad is requested through the rewarded loader.
                boolean reload = this.shouldLoad;
                if (reload) {
                    RewardedAdsManagerKt.loadRewardedAdDefault$default(this.context, this.unitType, reload, this.loadedListener, this.dismissListener, this.failListener, 32);
                    return;
                }
                return;
            }
            default: {
                Function0<Unit> dismissListener = this.dismissListener;
                if (dismissListener != null) {
                    dismissListener.invoke();
                }
                boolean reload = this.shouldLoad;
                // Unlike the other two modes, this loader is called directly with a null last
                // argument rather than through a $default variant with a trailing number.
                if (reload) {
                    RewardedInterstitialAdsManagerKt.loadRewardedInterstitialAd(this.context, this.unitType, reload, this.loadedListener, this.dismissListener, this.failListener, null);
                    return;
                }
                return;
            }
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // Unlike dismissal, no listener is called here; the only effect is a reload when shouldLoad is
        // set.
        switch (this.mode) {
            case 0: {
                // dismissListener is not called for this failure but is still passed to the reload
                // together with loadedListener.
                boolean reload = this.shouldLoad;
                if (reload) {
                    InterAdsManagerKt.loadInterstitialAdDefault$default(this.context, this.unitType, reload, this.loadedListener, this.dismissListener, null, 48);
                    return;
                }
                return;
            }
            case 1: {
                boolean reload = this.shouldLoad;
                if (reload) {
                    RewardedAdsManagerKt.loadRewardedAdDefault$default(this.context, this.unitType, reload, this.loadedListener, this.dismissListener, null, 48);
                    return;
                }
                return;
            }
            default: {
                boolean reload = this.shouldLoad;
                if (reload) {
                    // In the default mode, both the fail listener slot and the last argument are
                    // null.
                    RewardedInterstitialAdsManagerKt.loadRewardedInterstitialAd(this.context, this.unitType, reload, this.loadedListener, this.dismissListener, null, null);
                    return;
                }
                return;
            }
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // Nothing to do on show; every mode behaves the same.
        switch (this.mode) {
            case 0:
                return;
            case 1:
                return;
            default:
                return;
        }
    }
}
