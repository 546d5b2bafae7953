// Moved out of the build: kind 0 of app.listeners.AdLoadCallback serves AppOpenAdManager, the
// other app-open manager, which is out of the build. Kind 1 (AppOpenManager) stays in
// src/main/java/app/listeners/AdLoadCallback.java.
package app.listeners;

import adload.AdError2;

import android.util.Log;

import app.ads.client.Presenter;

import extra.volumebooster.bassbooster.superloud.equalizer.utils.AppOpenAdManager;

import java.util.Date;

import logging.DebugLog;

public final class AdLoadCallback extends n3.a_2 {

    /**
     * Selects the behavior of both callbacks; only kind 0 is handled, so any other kind makes them
     * do nothing.
     */
    public final int kind;
    public final Object owner;

    public final void handleAdLoaded(Presenter ad) {
        switch(kind) {
            case 0:
                AppOpenAdManager manager = (AppOpenAdManager)owner;
                // For kind 0 the owner is an AppOpenAdManager: it keeps the loaded ad, clears its
                // loading flag and records the load time in epoch milliseconds.
                manager.appOpenAd = ad;
                manager.isLoadingAd = false;
                manager.loadTime = (new Date()).getTime();
                ((AppOpenAdManager)owner).getClass();
                Log.d(null, "onAdLoaded.");
                DebugLog.log();
                break;
        }
    }

    @Override
    public final void z(AdError2 adError) {
        switch(kind) {
            case 0:
                ((AppOpenAdManager)owner).isLoadingAd = false;
                DebugLog.log();
                ((AppOpenAdManager)owner).getClass();
                Log.d(null, "onAdFailedToLoad: " + (String) adError.message);
                break;
        }
    }
}
