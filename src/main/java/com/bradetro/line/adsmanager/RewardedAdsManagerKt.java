package com.bradetro.line.adsmanager;

import android.content.Context;

import androidx.annotation.Keep;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import ads.AdGate;

import app.ads.display.InterstitialLoadCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import timber.log.Timber;

public final class RewardedAdsManagerKt {
    @Keep
    public static final void loadRewardedAd(Context context, ADUnitType adUnit, boolean reload, Function1<InterAdPair, Unit> onAdLoaded, Function0<Unit> onAdDismissed, Function0<Unit> onAdFailed, String oldADUnitId) {
        // Loading runs only while ads are not removed and oldADUnitId is null or blank.
        // There is no other branch, so on every other path no callback is invoked.
        if (!AdGate.isRemoveAdsEnabled(context) && (oldADUnitId == null || oldADUnitId.trim().isEmpty())) {
            Timber.d("rewarded load %s", Objects.toString(adUnit.getPriority()));
            // Only ADMOB starts a load; every other priority finishes with no callback invoked.
            switch (adUnit.getPriority()) {
                case ADMOB: {
                    // Devices that receive test ads.
                    List<String> testDeviceIds = Arrays.asList(new String[]{"FCD6CD49D37B5D7C8FFC614B3B5B97FE",
                            "23006130FA712B2F93DADB31EC729CCD", "8A6A98CD5460D1B3465A5A97D755DC68",
                            "5A8825561ADA636283FF16F67FB4D653", "300b689339554c7ea260a801a053babb",
                            "9BF4A9B0FC575158E06E0BEB2DF9E9BA", "3B1A393D44DC67A076BAA7755381311D",
                            "F8AF94E099733DD694C3BD525EC1D8AC"});
                    // The listed devices receive test ads. This configuration is applied
                    // process-wide through MobileAds before each ADMOB load, so it also affects
                    // ads loaded elsewhere.
                    RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
                    MobileAds.setRequestConfiguration(configuration);
                    Number adUnitIDAM = adUnit.getAdUnitIDAM();
                    String adUnitIdGoogle;
                    if (adUnitIDAM != null) {
                        adUnitIdGoogle = context.getString(adUnitIDAM.intValue());
                    } else {
                        adUnitIdGoogle = null;
                    }
                    // The request is built even when there is no unit id, in which case it goes
                    // unused.
                    AdRequest adRequest = new AdRequest.Builder().build();
                    if (adUnitIdGoogle != null) {
                        try {
                            RewardedAd.load(context, adUnitIdGoogle, adRequest, new InterstitialLoadCallback(context, adUnit, onAdFailed, onAdDismissed, onAdLoaded, reload));
                            // Breaking here keeps onAdFailed below from running once a
                            // load has started.
                            break;
                        } catch (Throwable error) {
                            // A load that throws is logged and ends the method; none of the
                            // callbacks are invoked.
                            Timber.d(error, "rewarded load failed");
                            break;
                        }
                    }
                    // Reached only when the unit has no string resource id.
                    if (onAdFailed != null) {
                        onAdFailed.invoke();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    // Applies the default arguments selected by the bit mask.
    public static void loadRewardedAdDefault$default(Context context, ADUnitType adUnit, boolean reload, Function1<InterAdPair, Unit> onAdLoaded, Function0<Unit> onAdDismissed, Function0<Unit> onAdFailed, int defaultsMask) {
        // Bit 2 forces reload to false; bits 4, 8 and 16 drop onAdLoaded,
        // onAdDismissed and onAdFailed. For example, mask 24 keeps only onAdLoaded.
        // oldADUnitId is always passed as null.
        if ((defaultsMask & 2) != 0) {
            reload = false;
        }
        loadRewardedAd(context, adUnit, reload, (defaultsMask & 4) != 0 ? null : onAdLoaded, (defaultsMask & 8) != 0 ? null : onAdDismissed, (defaultsMask & 16) != 0 ? null : onAdFailed, null);
    }
}
