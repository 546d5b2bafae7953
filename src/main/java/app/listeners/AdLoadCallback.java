package app.listeners;

import adload.AdError2;

import android.util.Log;

import app.ads.client.Presenter;

import appopen.AdComponent;

import extra.volumebooster.bassbooster.superloud.equalizer.utils.AppOpenAdManager;
import extra.volumebooster.bassbooster.superloud.equalizer.utils.AppOpenManager;

import java.util.Date;
import java.util.Objects;

import logging.DebugLog;

/**
 * Kind 0 expects an AppOpenAdManager owner; any other kind expects an AppOpenManager. A mismatched
 * owner fails its cast.
 */
public final class AdLoadCallback extends n3.a_2 {

    public final int kind;
    public final Object owner;

    @Override
    public final void A(Object obj) {
        switch(kind) {
            case 0:
                handleAdLoaded((Presenter) obj);
                return;

            default:
                handleAdLoaded((Presenter) obj);
                return;
        }
    }

    public final void handleAdLoaded(Presenter appopenad) {
        switch(kind) {
            case 0:
                AppOpenAdManager appopenadmanager = (AppOpenAdManager)owner;
                appopenadmanager.appOpenAd = appopenad;
                appopenadmanager.isLoadingAd = false;
                // loadTime is epoch milliseconds taken when the ad arrives.
                appopenadmanager.loadTime = (new Date()).getTime();
                ((AppOpenAdManager)owner).getClass();
                Log.d(null, "onAdLoaded.");
                DebugLog.log();
                break;

            default:
                AdComponent appopenmanager = (AppOpenManager)owner;
                appopenmanager.loadedAd = appopenad;
                long l = AdComponent.timestamp();
                // Keeps the load timestamp in preferences under prefKey, so it outlives this
                // object.
                appopenmanager.preferences.edit().putLong(appopenmanager.prefKey, l).apply();
                DebugLog.log();
                break;

        }
    }

    @Override
    public final void z(AdError2 adError2) {
        switch(kind) {
            default:
                // For this kind a failed load is only logged, and loadedAd keeps whatever it held.
                Objects.toString(adError2.info);
                DebugLog.log();
                break;

            // The loading flag is cleared on failure just as on success.
            case 0:
                ((AppOpenAdManager)owner).isLoadingAd = false;
                DebugLog.log();
                ((AppOpenAdManager)owner).getClass();
                Log.d(null, "onAdFailedToLoad: " + (String) adError2.message);
                break;
        }
    }

    public AdLoadCallback(Object obj, int i) {
        super();
        kind = i;
        owner = obj;
    }
}
