/*
 * Starts an AdMob rewarded-interstitial load for a placement and hands the outcome, the dismissal
 * callback and the reload flag to RewardedInterstitialLoadCallback; it skips the load while ads
 * are removed or when a non-blank oldADUnitId is given.
 */
package com.bradetro.line.adsmanager;

import android.content.Context;

import androidx.annotation.Keep;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import ads.AdGate;

import app.ads.display.RewardedInterstitialLoadCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import timber.log.Timber;

/** The rewarded-interstitial loader, the twin of RewardedAdsManagerKt (AdMob only). */
public final class RewardedInterstitialAdsManagerKt {
    private RewardedInterstitialAdsManagerKt() {
    }

    @Keep
    public static void loadRewardedInterstitialAd(Context context, ADUnitType adUnit, boolean reload, Function1<InterAdPair, Unit> onAdLoaded, Function0<Unit> onAdDismissed, Function0<Unit> onAdFailed, String oldADUnitId) {
        // Neither early return calls onAdFailed; a blank or whitespace-only oldADUnitId still
        // loads.
        if (AdGate.isRemoveAdsEnabled(context) || (oldADUnitId != null && !oldADUnitId.trim().isEmpty())) {
            return;
        }
        Integer adUnitIDAM = adUnit.getAdUnitIDAM();
        // No AdMob unit means immediate failure, as this loader has no Audience Network path.
        if (adUnitIDAM == null) {
            if (onAdFailed != null) {
                onAdFailed.invoke();
            }
            return;
        }
        try {
            RewardedInterstitialAd.load(context, context.getString(adUnitIDAM.intValue()), new AdRequest.Builder().build(),
                    new RewardedInterstitialLoadCallback(context, adUnit, onAdFailed, onAdDismissed, onAdLoaded, reload));
        } catch (Throwable error) {
            // A throw from the load call is only logged, and no callback runs.
            Timber.d(error, "rewarded interstitial load failed");
        }
    }
}
