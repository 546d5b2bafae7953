package app.ads.display;

import android.content.Context;
import android.os.RemoteException;

import com.bradetro.line.adsmanager.ADUnitType;
import com.bradetro.line.adsmanager.AdsPriority;
import com.bradetro.line.adsmanager.InterAdPair;
import com.bradetro.line.adsmanager.InterAdsManagerKt;

import app.ads.client.AdLog;
import app.ads.client.InterstitialAdImpl;
import ads.client.FullScreenContentCallbackWrapper;
import ads.client.IAdLifecycleService;

import debug.DebugLog;

import adlistener.AdError2;

import loading.AdLoadCallback;

import listeners.AdShowListener;
import listeners.InterAdPairListener;

import interstitial.LoadedInterstitial;

/**
 * Load callback for one interstitial; on failure, ADMOB_FACEBOOK units retry through the fallback
 * loader instead of reporting failure.
 */
public final class InterAdCallback extends AdLoadCallback {
    public final AdShowListener adFailedListener;
    public final AdShowListener adLoadedListener;
    public final ADUnitType adUnitType;
    public final Context context;
    public final boolean flag;
    public final InterAdPairListener loadedListener;

    public InterAdCallback(Context context, ADUnitType unitType, AdShowListener adShowListener, AdShowListener failListener, InterAdPairListener interAdPairListener, boolean flag) {
        this.adUnitType = unitType;
        this.context = context;
        this.flag = flag;
        this.loadedListener = interAdPairListener;
        this.adLoadedListener = adShowListener;
        this.adFailedListener = failListener;
    }

    @Override // loading.AdLoadCallback
    public final void onInterstitialLoaded(Object ad) {
        LoadedInterstitial interstitialAd = (LoadedInterstitial) ad;
        DebugLog.trace();
        InterstitialAdImpl interstitialAdImpl = (InterstitialAdImpl) interstitialAd;
        try {
            // The cast above assumes every loaded ad is an InterstitialAdImpl; any other type
            // throws ClassCastException.
            IAdLifecycleService lifecycleService = interstitialAdImpl.adService;
            if (lifecycleService != null) {
                // Mode 0 makes the show-event callback an interstitial AdLoadTask, which reloads
                // only when flag is set.
                lifecycleService.setAdEventListener(new FullScreenContentCallbackWrapper(new AdLoadTask(this.adLoadedListener, this.flag, this.context, this.adUnitType, this.loadedListener, this.adFailedListener, 0)));
            }
        } catch (RemoteException e) {
            // A failed remote call is only logged; the loaded listener below still receives the
            // ad.
            AdLog.logRemoteError(e);
        }
        InterAdPairListener interAdPairListener = this.loadedListener;
        if (interAdPairListener != null) {
            // The ad goes in the first slot of the pair and the other slots are null.
            interAdPairListener.invoke(new InterAdPair(interstitialAd, null, null, null, 14, null));
        }
    }

    @Override // loading.AdLoadCallback
    public final void onLoadFailed(AdError2 adError) {
        DebugLog.trace();
        // Only ADMOB_FACEBOOK gets a second attempt; the fail listener is then left to the
        // fallback and not called here.
        if (this.adUnitType.getPriority() == AdsPriority.ADMOB_FACEBOOK) {
            InterAdsManagerKt.loadInterFallback(this.context, this.adUnitType, this.adLoadedListener, this.adFailedListener, this.loadedListener, this.flag);
            return;
        }
        AdShowListener adShowListener = this.adFailedListener;
        if (adShowListener != null) {
            adShowListener.invoke();
        }
    }
}
