package app.listeners;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import component.AdComponent;

import extra.volumebooster.bassbooster.superloud.equalizer.utils.AppOpenManager;

import java.util.Objects;

import timber.log.Timber;

/**
 * The app-open ad load callback of AppOpenManager (kind 1; kind 0, for the other manager, is in
 * outside-build).
 */
public final class AdLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

    public final int kind;
    public final Object owner;

    @Override
    public final void onAdLoaded(AppOpenAd ad) {
        switch(kind) {
            default:
                handleAdLoaded(ad);
                return;
        }
    }

    public final void handleAdLoaded(AppOpenAd ad) {
        switch(kind) {
            default:
                AdComponent manager = (AppOpenManager)owner;
                manager.appOpenAd = ad;
                manager.adState.status = AdComponent.AdState.LOADED;
                long loadTime = AdComponent.timestamp();
                // Keeps the load timestamp in preferences under loadTimeKey; isAdAvailable
                // measures the ad's age from it.
                manager.prefs.edit().putLong(manager.loadTimeKey, loadTime).apply();
                Timber.d("app open ad loaded");
                break;

        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        switch(kind) {
            default:
                // For this kind a failed load is only logged, and appOpenAd keeps whatever it held.
                ((AppOpenManager)owner).adState.status = AdComponent.AdState.FAILED;
                Timber.d("app open ad failed %s", Objects.toString(adError));
                break;
        }
    }

    public AdLoadCallback(Object target, int type) {
        super();
        kind = type;
        owner = target;
    }
}
