/*
 * Receives the result of an AdMob interstitial load. On success it attaches a mode-0 AdLoadTask,
 * built from the same context, unit type, listeners and reload flag, as the ad's show callback. It
 * then hands the ad to loadedListener wrapped in an InterAdPair whose other three slots are null.
 * On failure, ADMOB_FACEBOOK units are passed with every stored value to
 * InterAdsManagerKt.loadInterFallback, and any other priority only calls failListener if one was
 * given.
 */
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

public final class InterAdCallback extends InterstitialAdLoadCallback {
    public final Function0<Unit> failListener;
    public final Function0<Unit> dismissListener;
    public final ADUnitType adUnitType;
    public final Context context;
    /**
     * Becomes the AdLoadTask's shouldLoad, so it decides whether dismissing the ad, or failing to
     * show it, starts another load.
     */
    public final boolean reload;
    public final Function1<InterAdPair, Unit> loadedListener;

    /** dismissListener is handed to the ad's AdLoadTask. */
    public InterAdCallback(Context context, ADUnitType unitType, Function0<Unit> dismissListener, Function0<Unit> failListener, Function1<InterAdPair, Unit> loadedListener, boolean reload) {
        this.adUnitType = unitType;
        this.context = context;
        this.reload = reload;
        this.loadedListener = loadedListener;
        this.dismissListener = dismissListener;
        this.failListener = failListener;
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        Timber.d("inter loaded");
        // Mode 0 makes the show-event callback an interstitial AdLoadTask, which reloads only
        // when reload is set.
        interstitialAd.setFullScreenContentCallback(new AdLoadTask(this.dismissListener, this.reload, this.context, this.adUnitType, this.loadedListener, this.failListener, 0));
        Function1<InterAdPair, Unit> loadedListener = this.loadedListener;
        if (loadedListener != null) {
            loadedListener.invoke(new InterAdPair(interstitialAd, null, null, null));
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        Timber.d("inter failed %s", adError);
        if (this.adUnitType.getPriority() == AdsPriority.ADMOB_FACEBOOK) {
            InterAdsManagerKt.loadInterFallback(this.context, this.adUnitType, this.dismissListener, this.failListener, this.loadedListener, this.reload);
            return;
        }
        Function0<Unit> failListener = this.failListener;
        if (failListener != null) {
            failListener.invoke();
        }
    }
}
