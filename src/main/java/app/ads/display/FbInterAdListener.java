/*
 * Turns Audience Network interstitial events into calls on Kotlin function listeners. The
 * constructor captures the ad, context, unit type, three nullable listeners and a reload flag, and
 * each event method reads them. On an error or a dismissal, the same captured values go to the ads
 * manager's load functions, so a follow-up load reports to the same listeners.
 */
package app.ads.display;

import android.content.Context;

import com.bradetro.line.adsmanager.ADUnitType;
import com.bradetro.line.adsmanager.AdsPriority;
import com.bradetro.line.adsmanager.InterAdPair;
import com.bradetro.line.adsmanager.InterAdsManagerKt;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import timber.log.Timber;

/**
 * Audience Network interstitial listener, the twin of InterAdCallback: a loaded ad goes to slot 2
 * of InterAdPair; dismissal calls the dismiss listener and reloads when asked; an error falls back
 * to AdMob for FACEBOOK_ADMOB, else calls the fail listener.
 */
public final class FbInterAdListener implements InterstitialAdListener {
    /**
     * The ad this listener serves; it is handed to the loaded listener as is.
     */
    public final InterstitialAd interstitialAd;
    public final Context context;
    public final ADUnitType unitType;
    public final Function0<Unit> dismissListener;
    public final Function0<Unit> failListener;
    public final Function1<InterAdPair, Unit> loadedListener;
    /**
     * When true, each dismissal starts a new load and passes the flag on, so every later dismissal
     * reloads again.
     */
    public final boolean reload;

    public FbInterAdListener(InterstitialAd interstitialAd, Context context, ADUnitType unitType, Function0<Unit> dismissListener, Function0<Unit> failListener, Function1<InterAdPair, Unit> loadedListener, boolean reload) {
        this.interstitialAd = interstitialAd;
        this.context = context;
        this.unitType = unitType;
        this.dismissListener = dismissListener;
        this.failListener = failListener;
        this.loadedListener = loadedListener;
        this.reload = reload;
    }

    /** No Audience Network ad: FACEBOOK_ADMOB tries AdMob, every other priority fails. */
    public static void fallBackOrFail(Context context, ADUnitType unitType, Function0<Unit> dismissListener, Function0<Unit> failListener, Function1<InterAdPair, Unit> loadedListener, boolean reload) {
        // Only FACEBOOK_ADMOB passes the listeners and reload flag on to the AdMob loader. A null
        // fail listener makes the other priorities a no-op.
        if (unitType.getPriority() == AdsPriority.FACEBOOK_ADMOB) {
            InterAdsManagerKt.loadInterAdMob(context, unitType, dismissListener, failListener, loadedListener, reload);
        } else if (failListener != null) {
            failListener.invoke();
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (loadedListener != null) {
            loadedListener.invoke(new InterAdPair(null, interstitialAd, null, null));
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // A null error logs a null message and still falls back or fails.
        Timber.d("FB inter error %s", adError != null ? adError.getErrorMessage() : null);
        fallBackOrFail(context, unitType, dismissListener, failListener, loadedListener, reload);
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // The dismiss listener runs before any reload begins.
        if (dismissListener != null) {
            dismissListener.invoke();
        }
        if (reload) {
            // The fail listener is passed as null here, so the reload after a dismissal is started
            // without it.
            InterAdsManagerKt.loadInterFallback(context, unitType, dismissListener, null, loadedListener, reload);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
