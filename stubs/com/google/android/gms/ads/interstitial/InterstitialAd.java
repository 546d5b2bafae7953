// Stand-in for Google Mobile Ads (play-services-ads): an interstitial; see MobileAds for the
// stand-in's behaviour and test hook.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public abstract class InterstitialAd extends FullScreenAd {
    protected InterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
            InterstitialAdLoadCallback loadCallback) {
        deliver(new InterstitialAd(adUnitId) {
        }, loadCallback);
    }

    public void show(Activity activity) {
        showInternal(activity, null, null);
    }
}
