package extra.blue.line.adsmanager;

import android.content.Context;

import androidx.annotation.Keep;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.Objects;

import adcallbacks.InterAdLoadListener;

import app.function.UnaryFunction;
import app.function.ValueSupplier;

import logging.AppLogger;

import network.NetworkUtils;

import runtime.Checks;

public final class InterAdsManagerKt {
    @Keep
    public static final void loadInterstitialAd(Context context, ADUnitType aDUnit, boolean active, UnaryFunction onAdDismiss, ValueSupplier onAdFailedToLoad, ValueSupplier onAdPaidImpression, String oldADUnitId) {
        Checks.checkNotNullParameter(context, "<this>");
        Checks.checkNotNullParameter(aDUnit, "ADUnit");
        // Loading runs only when the network check is false and oldADUnitId is null or blank; on
        // every other path only onAdPaidImpression is invoked, if given.
        if (!NetworkUtils.isNetworkAvailable(context) && (oldADUnitId == null || NetworkUtils.isBlank(oldADUnitId))) {
            Objects.toString(aDUnit.getPriority());
            AppLogger.debug(new Object[0]);
            // Only ADMOB starts a load; every other priority returns with no callback invoked.
            switch (aDUnit.getPriority()) {
                case ADMOB: {
                    Number adUnitIDAM = aDUnit.getAdUnitIDAM();
                    // Without a string resource id nothing is loaded and no callback runs.
                    String unitId = adUnitIDAM != null ? context.getString(adUnitIDAM.intValue()) : null;
                    if (unitId != null) {
                        try {
                            InterstitialAd.load(context, unitId, new AdRequest.Builder().build(),
                                    new InterAdLoadListener(context, aDUnit, onAdPaidImpression, onAdFailedToLoad, onAdDismiss, active));
                        } catch (Exception it) {
                            // A load that throws is only logged; none of the callbacks are
                            // invoked.
                            it.getMessage();
                            AppLogger.debug(new Object[0]);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
            return;
        }
        if (onAdPaidImpression != null) {
            onAdPaidImpression.supply();
        }
    }

    // Applies the default arguments selected by the bit mask.
    public static void loadInterstitialAdDefault$default(Context context, ADUnitType ADUnit, boolean active, UnaryFunction onAdDismiss, ValueSupplier onAdFailedToLoad, ValueSupplier onAdPaidImpression, int defaultsMask) {
        // Bit 2 forces active to false; bits 4, 8 and 16 drop onAdDismiss, onAdFailedToLoad and
        // onAdPaidImpression. For example, mask 6 gives active false and no dismiss callback.
        // oldADUnitId is always passed as null.
        if ((defaultsMask & 2) != 0) {
            active = false;
        }
        loadInterstitialAd(context, ADUnit, active, (defaultsMask & 4) != 0 ? null : onAdDismiss, (defaultsMask & 8) != 0 ? null : onAdFailedToLoad, (defaultsMask & 16) != 0 ? null : onAdPaidImpression, null);
    }
}
