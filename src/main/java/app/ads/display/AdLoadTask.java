package app.ads.display;

import android.content.Context;

import com.bradetro.line.adsmanager.ADUnitType;
import com.bradetro.line.adsmanager.InterAdsManagerKt;
import com.bradetro.line.adsmanager.RewardedAdsManagerKt;
import com.bradetro.line.adsmanager.RewardedInterstitialAdsManagerKt;

import adshow.AdEvent;

import debug.DebugLog;

import listeners.AdShowListener;
import listeners.InterAdPairListener;

import adcontent.AdCallbackBase;

// mode 0: interstitial, 1: rewarded, otherwise rewarded interstitial.
public final class AdLoadTask extends AdCallbackBase {
    /**
     * Selects the ad kind for every method; see the class comment for the values.
     */
    public final int mode;
    public final AdShowListener loadedListener;
    public final boolean shouldLoad;
    public final Context context;
    public final ADUnitType unitType;
    public final InterAdPairListener listener;
    public final AdShowListener failListener;

    /**
     * Arguments come in a different order from the fields: the first listener becomes
     * loadedListener.
     */
    public AdLoadTask(AdShowListener adShowListener, boolean shouldLoad, Context context, ADUnitType unitType, InterAdPairListener interAdPairListener, AdShowListener failListener, int mode) {
        this.mode = mode;
        this.loadedListener = adShowListener;
        this.shouldLoad = shouldLoad;
        this.context = context;
        this.unitType = unitType;
        this.listener = interAdPairListener;
        this.failListener = failListener;
    }

    @Override // adcontent.AdCallbackBase
    public final void load() {
        // The loaded listener runs before any reload, so it is called even when shouldLoad is
        // false.
        switch (this.mode) {
            case 0: {
                DebugLog.trace();
                AdShowListener onLoaded = this.loadedListener;
                if (onLoaded != null) {
                    onLoaded.invoke();
                }
                boolean reload = this.shouldLoad;
                if (reload) {
                    // This path passes failListener, while loadForRequest passes null for it; the
                    // trailing 32 and 48 are passed through as given.
                    InterAdsManagerKt.loadInterstitialAd(this.context, this.unitType, reload, this.listener, this.loadedListener, this.failListener, 32);
                    return;
                }
                return;
            }
            case 1: {
                DebugLog.trace();
                AdShowListener onLoaded = this.loadedListener;
                if (onLoaded != null) {
                    onLoaded.invoke();
                }
                boolean reload = this.shouldLoad;
                if (reload) {
                    RewardedAdsManagerKt.loadRewardedAd(this.context, this.unitType, reload, this.listener, this.loadedListener, this.failListener, 32);
                    return;
                }
                return;
            }
            default: {
                DebugLog.trace();
                AdShowListener onLoaded = this.loadedListener;
                if (onLoaded != null) {
                    onLoaded.invoke();
                }
                boolean reload = this.shouldLoad;
                if (reload) {
                    // The rewarded interstitial loader takes null as its last argument, not a
                    // number.
                    RewardedInterstitialAdsManagerKt.loadRewardedInterstitialAd(this.context, this.unitType, reload, this.listener, this.loadedListener, this.failListener, null);
                    return;
                }
                return;
            }
        }
    }

    @Override // adcontent.AdCallbackBase
    public final void loadForRequest(AdEvent adEvent) {
        // Unlike load, no listener is called here; the only effect is a reload when shouldLoad is
        // set.
        switch (this.mode) {
            case 0: {
                DebugLog.trace();
                boolean reload = this.shouldLoad;
                if (reload) {
                    InterAdsManagerKt.loadInterstitialAd(this.context, this.unitType, reload, this.listener, this.loadedListener, null, 48);
                    return;
                }
                return;
            }
            case 1: {
                DebugLog.trace();
                boolean reload = this.shouldLoad;
                if (reload) {
                    RewardedAdsManagerKt.loadRewardedAd(this.context, this.unitType, reload, this.listener, this.loadedListener, null, 48);
                    return;
                }
                return;
            }
            default: {
                DebugLog.trace();
                boolean reload = this.shouldLoad;
                if (reload) {
                    InterAdsManagerKt.loadInterstitialAd(this.context, this.unitType, reload, this.listener, this.loadedListener, null, 48);
                    return;
                }
                return;
            }
        }
    }

    @Override // adcontent.AdCallbackBase
    public final void prepare() {
        // Only traces; every mode behaves the same.
        switch (this.mode) {
            case 0:
                DebugLog.trace();
                return;
            case 1:
                DebugLog.trace();
                return;
            default:
                DebugLog.trace();
                return;
        }
    }
}
