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
     * Selects the ad kind for every method; see the class comment for the values.
     */
    public final int mode;
    public final Function0<Unit> loadedListener;
    public final boolean shouldLoad;
    public final Context context;
    public final ADUnitType unitType;
    public final Function1<InterAdPair, Unit> listener;
    public final Function0<Unit> failListener;

    /**
     * The first listener, loadedListener, is the dismiss listener; listener receives the ad of a
     * reload and failListener is told when a reload fails.
     */
    public AdLoadTask(Function0<Unit> adShowListener, boolean shouldLoad, Context context, ADUnitType unitType, Function1<InterAdPair, Unit> interAdPairListener, Function0<Unit> failListener, int mode) {
        this.mode = mode;
        this.loadedListener = adShowListener;
        this.shouldLoad = shouldLoad;
        this.context = context;
        this.unitType = unitType;
        this.listener = interAdPairListener;
        this.failListener = failListener;
    }

    /** An app analytics event; analytics go to Logcat in this build. */
    public static void logEvent(Context context, String name) {
        Timber.tag("Analytics").d("event %s", name);
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // The dismiss listener (loadedListener) runs before any reload, so it is called even when shouldLoad is
        // false.
        switch (this.mode) {
            case 0: {
                Function0<Unit> onLoaded = this.loadedListener;
                if (onLoaded != null) {
                    onLoaded.invoke();
                }
                boolean reload = this.shouldLoad;
                if (reload) {
                    // This path passes failListener, while a show failure passes null for it.
                    InterAdsManagerKt.loadInterstitialAdDefault$default(this.context, this.unitType, reload, this.listener, this.loadedListener, this.failListener, 32);
                    return;
                }
                return;
            }
            case 1: {
                Function0<Unit> onLoaded = this.loadedListener;
                if (onLoaded != null) {
                    onLoaded.invoke();
                }
                boolean reload = this.shouldLoad;
                if (reload) {
                    RewardedAdsManagerKt.loadRewardedAdDefault$default(this.context, this.unitType, reload, this.listener, this.loadedListener, this.failListener, 32);
                    return;
                }
                return;
            }
            default: {
                Function0<Unit> onLoaded = this.loadedListener;
                if (onLoaded != null) {
                    onLoaded.invoke();
                }
                boolean reload = this.shouldLoad;
                if (reload) {
                    RewardedInterstitialAdsManagerKt.loadRewardedInterstitialAd(this.context, this.unitType, reload, this.listener, this.loadedListener, this.failListener, null);
                    return;
                }
                return;
            }
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adEvent) {
        // Unlike dismissal, no listener is called here; the only effect is a reload when shouldLoad is
        // set.
        switch (this.mode) {
            case 0: {
                boolean reload = this.shouldLoad;
                if (reload) {
                    InterAdsManagerKt.loadInterstitialAdDefault$default(this.context, this.unitType, reload, this.listener, this.loadedListener, null, 48);
                    return;
                }
                return;
            }
            case 1: {
                boolean reload = this.shouldLoad;
                if (reload) {
                    RewardedAdsManagerKt.loadRewardedAdDefault$default(this.context, this.unitType, reload, this.listener, this.loadedListener, null, 48);
                    return;
                }
                return;
            }
            default: {
                boolean reload = this.shouldLoad;
                if (reload) {
                    RewardedInterstitialAdsManagerKt.loadRewardedInterstitialAd(this.context, this.unitType, reload, this.listener, this.loadedListener, null, null);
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
