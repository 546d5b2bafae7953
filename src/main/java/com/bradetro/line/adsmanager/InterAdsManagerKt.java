package com.bradetro.line.adsmanager;

import android.content.Context;

import androidx.annotation.Keep;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.Objects;

import ads.AdGate;

import app.ads.display.FbInterAdListener;
import app.ads.display.InterAdCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import timber.log.Timber;

public final class InterAdsManagerKt {
    @Keep
    public static final void loadInterstitialAd(Context context, ADUnitType adUnit, boolean reload, Function1<InterAdPair, Unit> onAdLoaded, Function0<Unit> onAdDismissed, Function0<Unit> onAdFailed, String oldADUnitId) {
        // Loading runs only while ads are not removed (subscription or rewarded ad-free time) and
        // oldADUnitId is null or blank; on every other path only onAdFailed is invoked, if given.
        if (!AdGate.isRemoveAdsEnabled(context) && (oldADUnitId == null || oldADUnitId.trim().isEmpty())) {
            Timber.d("inter load %s", Objects.toString(adUnit.getPriority()));
            // AdMob first for ADMOB and ADMOB_FACEBOOK (InterAdCallback falls back to Audience
            // Network); Audience Network first for FACEBOOK and FACEBOOK_ADMOB.
            switch (adUnit.getPriority()) {
                case FACEBOOK:
                case FACEBOOK_ADMOB:
                    loadInterFallback(context, adUnit, onAdDismissed, onAdFailed, onAdLoaded, reload);
                    break;
                case ADMOB:
                case ADMOB_FACEBOOK: {
                    Number adUnitIDAM = adUnit.getAdUnitIDAM();
                    // Without a string resource id nothing is loaded and onAdFailed runs.
                    String unitId = adUnitIDAM != null ? context.getString(adUnitIDAM.intValue()) : null;
                    if (unitId != null) {
                        try {
                            InterstitialAd.load(context, unitId, new AdRequest.Builder().build(),
                                    new InterAdCallback(context, adUnit, onAdDismissed, onAdFailed, onAdLoaded, reload));
                        } catch (Exception it) {
                            // A load that throws is only logged; none of the callbacks are
                            // invoked.
                            Timber.d(it, "inter load failed");
                        }
                    } else if (onAdFailed != null) {
                        onAdFailed.invoke();
                    }
                    break;
                }
                default:
                    break;
            }
            return;
        }
        if (onAdFailed != null) {
            onAdFailed.invoke();
        }
    }

    /** The load without an old ad-unit id (what the Kotlin default of oldADUnitId gave). */
    public static final void loadInterstitialAd(Context context, ADUnitType adUnit, boolean reload, Function1<InterAdPair, Unit> onAdLoaded, Function0<Unit> onAdDismissed, Function0<Unit> onAdFailed) {
        loadInterstitialAd(context, adUnit, reload, onAdLoaded, onAdDismissed, onAdFailed, null);
    }

    /**
     * Loads the placement's Audience Network interstitial (slot 2 of InterAdPair). Used first for
     * the FACEBOOK priorities and as the fallback of ADMOB_FACEBOOK.
     */
    public static final void loadInterFallback(Context context, ADUnitType adUnit, Function0<Unit> onAdDismissed, Function0<Unit> onAdFailed, Function1<InterAdPair, Unit> onAdLoaded, boolean reload) {
        Integer adUnitIDFB = adUnit.getAdUnitIDFB();
        if (adUnitIDFB == null) {
            FbInterAdListener.fallBackOrFail(context, adUnit, onAdDismissed, onAdFailed, onAdLoaded, reload);
            return;
        }
        com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(context, context.getString(adUnitIDFB.intValue()));
        FbInterAdListener listener = new FbInterAdListener(interstitialAd, context, adUnit, onAdDismissed, onAdFailed, onAdLoaded, reload);
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(listener).build());
    }

    /** AdMob interstitial load used as the fallback of FACEBOOK_ADMOB. */
    public static final void loadInterAdMob(Context context, ADUnitType adUnit, Function0<Unit> onAdDismissed, Function0<Unit> onAdFailed, Function1<InterAdPair, Unit> onAdLoaded, boolean reload) {
        Integer adUnitIDAM = adUnit.getAdUnitIDAM();
        if (adUnitIDAM == null) {
            if (onAdFailed != null) {
                onAdFailed.invoke();
            }
            return;
        }
        InterstitialAd.load(context, context.getString(adUnitIDAM.intValue()), new AdRequest.Builder().build(),
                new InterAdCallback(context, adUnit, onAdDismissed, onAdFailed, onAdLoaded, reload));
    }

    /** The splash and home interstitial load (the loader with its default arguments). */
    public static void showInterAd(Context context, ADUnitType adUnit, boolean reload, Function1<InterAdPair, Unit> onAdLoaded, Function0<Unit> onAdDismissed, Function0<Unit> onAdFailed, int defaultsMask) {
        loadInterstitialAdDefault$default(context, adUnit, reload, onAdLoaded, onAdDismissed, onAdFailed, defaultsMask);
    }

    // Applies the default arguments selected by the bit mask.
    public static void loadInterstitialAdDefault$default(Context context, ADUnitType adUnit, boolean reload, Function1<InterAdPair, Unit> onAdLoaded, Function0<Unit> onAdDismissed, Function0<Unit> onAdFailed, int defaultsMask) {
        // Bit 2 forces reload to false; bits 4, 8 and 16 drop onAdLoaded, onAdDismissed and
        // onAdFailed. For example, mask 6 gives reload false and no loaded callback.
        // oldADUnitId is always passed as null.
        if ((defaultsMask & 2) != 0) {
            reload = false;
        }
        loadInterstitialAd(context, adUnit, reload, (defaultsMask & 4) != 0 ? null : onAdLoaded, (defaultsMask & 8) != 0 ? null : onAdDismissed, (defaultsMask & 16) != 0 ? null : onAdFailed, null);
    }
}
