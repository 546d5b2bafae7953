package com.bradetro.line.adsmanager;

import android.app.Activity;

import androidx.annotation.Keep;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

/**
 * A loaded full-screen ad handed to the app by the loaders. Exactly one slot is filled: 1 AdMob
 * interstitial, 2 Audience Network interstitial, 3 AdMob rewarded interstitial, 4 AdMob rewarded.
 * The full-screen callback (dismiss, reload) was attached by the loader.
 */
@Keep
public final class InterAdPair {
    public InterstitialAd interAM;
    public com.facebook.ads.InterstitialAd interFB;
    public RewardedInterstitialAd rewardedInterAM;
    public RewardedAd rewardedAM;

    public InterAdPair(InterstitialAd interAM, com.facebook.ads.InterstitialAd interFB,
            RewardedInterstitialAd rewardedInterAM, RewardedAd rewardedAM) {
        this.interAM = interAM;
        this.interFB = interFB;
        this.rewardedInterAM = rewardedInterAM;
        this.rewardedAM = rewardedAM;
    }

    public boolean isLoaded() {
        return interAM != null || interFB != null || rewardedInterAM != null || rewardedAM != null;
    }

    public void showAd(Activity activity, boolean resetDelayTimer) {
        showAd(activity, resetDelayTimer, null);
    }

    /**
     * Shows the ad on the activity. For the rewarded formats the reward goes to onUserEarnedReward.
     * With resetDelayTimer the interstitial frequency cap (InterDelayTimer) counts from this show.
     */
    public void showAd(Activity activity, boolean resetDelayTimer, OnUserEarnedRewardListener onUserEarnedReward) {
        OnUserEarnedRewardListener rewardListener = onUserEarnedReward != null ? onUserEarnedReward : rewardItem -> {
        };
        if (interAM != null) {
            interAM.show(activity);
        } else if (interFB != null) {
            interFB.show();
        } else if (rewardedInterAM != null) {
            rewardedInterAM.show(activity, rewardListener);
        } else if (rewardedAM != null) {
            rewardedAM.show(activity, rewardListener);
        } else {
            return;
        }
        if (resetDelayTimer) {
            InterDelayTimer.INSTANCE.resetLastTime();
        }
    }
}
