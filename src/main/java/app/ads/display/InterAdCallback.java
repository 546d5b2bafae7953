package app.ads.display;

import android.content.Context;

import com.bradetro.line.adsmanager.ADUnitType;
import com.bradetro.line.adsmanager.AdsPriority;
import com.bradetro.line.adsmanager.InterAdPair;
import com.bradetro.line.adsmanager.InterAdsManagerKt;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import timber.log.Timber;

/**
 * Load callback for one interstitial; on failure, ADMOB_FACEBOOK units retry through the fallback
 * loader instead of reporting failure.
 */
public final class InterAdCallback extends InterstitialAdLoadCallback {
    public final Function0<Unit> adFailedListener;
    public final Function0<Unit> adLoadedListener;
    public final ADUnitType adUnitType;
    public final Context context;
    public final boolean flag;
    public final Function1<InterAdPair, Unit> loadedListener;

    /** adShowListener is the dismiss listener, handed to the ad's AdLoadTask. */
    public InterAdCallback(Context context, ADUnitType unitType, Function0<Unit> adShowListener, Function0<Unit> failListener, Function1<InterAdPair, Unit> interAdPairListener, boolean flag) {
        this.adUnitType = unitType;
        this.context = context;
        this.flag = flag;
        this.loadedListener = interAdPairListener;
        this.adLoadedListener = adShowListener;
        this.adFailedListener = failListener;
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        Timber.d("inter loaded");
        // Mode 0 makes the show-event callback an interstitial AdLoadTask, which reloads only
        // when flag is set.
        interstitialAd.setFullScreenContentCallback(new AdLoadTask(this.adLoadedListener, this.flag, this.context, this.adUnitType, this.loadedListener, this.adFailedListener, 0));
        Function1<InterAdPair, Unit> interAdPairListener = this.loadedListener;
        if (interAdPairListener != null) {
            // The ad goes in the first slot of the pair and the other slots are null.
            interAdPairListener.invoke(new InterAdPair(interstitialAd, null, null, null));
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        Timber.d("inter failed %s", adError);
        // Only ADMOB_FACEBOOK gets a second attempt; the fail listener is then left to the
        // fallback and not called here.
        if (this.adUnitType.getPriority() == AdsPriority.ADMOB_FACEBOOK) {
            InterAdsManagerKt.loadInterFallback(this.context, this.adUnitType, this.adLoadedListener, this.adFailedListener, this.loadedListener, this.flag);
            return;
        }
        Function0<Unit> adShowListener = this.adFailedListener;
        if (adShowListener != null) {
            adShowListener.invoke();
        }
    }
}
