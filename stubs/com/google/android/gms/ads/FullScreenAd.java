// Stand-in helper for Google Mobile Ads (play-services-ads); not part of the public API.
// Shared show sequence of the full-screen stand-ins: on the main looper it reports shown and
// impression, then the reward (rewarded formats), then dismissed.
package com.google.android.gms.ads;

import android.app.Activity;

import com.google.android.gms.ads.rewarded.RewardItem;

public abstract class FullScreenAd {
    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    protected void showInternal(Activity activity, final OnUserEarnedRewardListener rewardListener,
            final RewardItem reward) {
        MobileAds.postToMain(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            // A full-screen ad object can be shown once, as with the real SDK.
            if (shown) {
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(
                            new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"));
                }
                return;
            }
            shown = true;
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            if (rewardListener != null && reward != null) {
                rewardListener.onUserEarnedReward(reward);
            }
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }

    /** Delivers a load result on the main looper: the ad, or the failure a test asked for. */
    protected static <T> void deliver(final T ad, final AdLoadCallback<T> callback) {
        final LoadAdError error = MobileAds.takeNextLoadError();
        MobileAds.postToMain(() -> {
            if (error != null) {
                callback.onAdFailedToLoad(error);
            } else {
                callback.onAdLoaded(ad);
            }
        });
    }
}
