/*
 * Handles full-screen events of an app-open ad shown through an AppOpenAdManager. Dismissal and a
 * failure to show both clear the manager's appOpenAd and isShowingAd. Only dismissal then calls
 * loadAd with the stored activity, while a successful show just logs.
 */
package app.listeners;

import adcallbacks.AdCallbackBase;

import adlisteners.ProClickListener;

import adshow.AdEvent;

import android.app.Activity;
import android.util.Log;

import extra.volumebooster.bassbooster.superloud.equalizer.utils.AppOpenAdManager;

import logging.DebugLog;

public final class AppOpenFullScreenCallback extends AdCallbackBase {

    public final AppOpenAdManager manager;
    public final ProClickListener adHelper;
    public final Activity activity;

    @Override
    public final void onAdDismissedFullScreenContent() {
        DebugLog.log();
        manager.getClass();
        AppOpenAdManager adManager = manager;
        // Reset before loadAd so the reload starts with no ad held and none marked as showing.
        adManager.appOpenAd = null;
        adManager.isShowingAd = false;
        Log.d(null, "onAdDismissedFullScreenContent.");
        adHelper.getClass();
        manager.loadAd(activity);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdEvent adEvent) {
        manager.getClass();
        AppOpenAdManager adManager = manager;
        // After a failed show the manager holds no ad, and unlike dismissal nothing here loads
        // another.
        adManager.appOpenAd = null;
        adManager.isShowingAd = false;
        DebugLog.log();
        manager.getClass();
        Log.d(null, "onAdFailedToShowFullScreenContent: " + (String) adEvent.message);
        adHelper.getClass();
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        DebugLog.log();
        manager.getClass();
        Log.d(null, "onAdShowedFullScreenContent.");
    }

    public AppOpenFullScreenCallback(AppOpenAdManager adManager, ProClickListener adHelper, Activity hostActivity) {
        super();
        manager = adManager;
        this.adHelper = adHelper;
        activity = hostActivity;
    }
}
