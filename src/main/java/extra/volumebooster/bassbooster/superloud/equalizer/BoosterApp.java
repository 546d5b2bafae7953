package extra.volumebooster.bassbooster.superloud.equalizer;

import android.app.Application;

import app.billing.DelayedActionJob;

import com.bradetro.line.adsmanager.ADUnitPlacements;
import com.bradetro.line.adsmanager.InterAdPair;
import com.bradetro.line.adsmanager.InterAdsManagerKt;
import com.bradetro.line.adsmanager.NativeAdPair;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import component.DelayConfig;

import extra.volumebooster.bassbooster.superloud.equalizer.utils.AppOpenManager;

import app.dordavo.ui.AppUtils2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import timber.log.Timber;

/**
 * appOpenManager stays null if its setup in onCreate throws.
 */
public final class BoosterApp extends Application {
    public Function0<Unit> appStateListener;
    public InterAdPair primaryInterAd;
    public InterAdPair secondaryInterAd;
    /** A native ad kept for the language screen (LanguageChooseActivity). */
    public NativeAdPair nativeAdPair;
    public AppOpenManager appOpenManager;

    @Override
    public final void onCreate() {
        super.onCreate();
        // Ad setup and the remote config fetch sit in separate try blocks. A failure in one leaves
        // the other running, and neither lets an exception escape onCreate.
        try {
            DelayConfig delay = DelayConfig.NO_DELAY;
            String currentAdUnitId = getString(R.string.app_open_am);

            final AdRequest adRequest = new AdRequest.Builder().build();

            // A dismissed app-open ad runs appStateListener (set by the welcome-back screen).
            final DelayedActionJob dismissListener = new DelayedActionJob(this, 2);

            // The manager registers itself on the process lifecycle (ProcessLifecycleOwner).
            appOpenManager = new AppOpenManager(this, delay,
                    currentAdUnitId, adRequest, dismissListener);
        } catch (Throwable error) {
            Timber.e(error, "app open ads not set up");
        }
        try {
            // getRemoteConfig sets the defaults; fetchAndActivate applies the fetched values, so
            // later reads see them.
            FirebaseRemoteConfig remoteConfig = AppUtils2.getRemoteConfig();
            if (remoteConfig != null) {
                remoteConfig.fetchAndActivate().addOnCompleteListener(task ->
                        Timber.d("remote config fetched: %s", task.isSuccessful()));
            }
        } catch (Throwable error) {
            error.printStackTrace();
        }
    }

    public static final int DEFAULT_MODE = 0;

    /**
     * Loads an interstitial for the given placement into primaryInterAd. The listener runs when
     * the ad has loaded and when the load fails.
     */
    public final void loadInterAd(Function0<Unit> listener, ADUnitPlacements placement) {
        Timber.d("load inter ad %s", placement);

        boolean reload = false;
        Function1<InterAdPair, Unit> onLoaded = pair -> {
            primaryInterAd = pair;
            listener.invoke();
            return Unit.INSTANCE;
        };
        Function0<Unit> onDismissed = () -> {
            Timber.d("inter ad dismissed");
            return Unit.INSTANCE;
        };
        Function0<Unit> onFailed = () -> {
            listener.invoke();
            return Unit.INSTANCE;
        };
        int defaultsMask = 32;

        InterAdsManagerKt.showInterAd(this, placement, reload, onLoaded, onDismissed,
                onFailed, defaultsMask);
    }
}
