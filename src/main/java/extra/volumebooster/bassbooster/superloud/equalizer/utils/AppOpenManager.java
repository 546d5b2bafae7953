/*
 * Loads Google Mobile Ads app-open ads for the app as a whole. The constructor stores the ad unit,
 * request and dismiss callback and registers with ProcessLifecycleOwner, so onStart runs whenever
 * the app comes to the foreground. onStart records the first start time in preferences once,
 * unless the delay is NO_DELAY, and posts a DispatchRunnable to the main thread after 100 ms;
 * showListener sets currentActivity and then runs a DispatchRunnable built the same way at once.
 * fetchAd requests an ad only when remove-ads is off, no fallback id is set, the attempt limit is
 * not reached and no ad is ready.
 */
package extra.volumebooster.bassbooster.superloud.equalizer.utils;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import ads.AdGate;

import app.billing.DispatchRunnable;
import app.listeners.AdLoadCallback;

import component.AdComponent;
import component.DelayConfig;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import timber.log.Timber;

public class AppOpenManager extends AdComponent implements LifecycleObserver {
    public int loadAttempts;
    public String adUnitId;
    public AdRequest adRequest;
    public int requestCount;
    public final int maxAttempts;
    public final String fallbackId;
    /** Told when a shown app-open ad is dismissed. */
    public final Function0<Unit> adListener;
    /** Shows the ad over the given activity (the welcome-back screen when its timer ends). */
    public final OnShownListener showListener = activity -> {
        currentActivity = activity;
        new DispatchRunnable(this, 16).run();
    };

    public AppOpenManager(Application application, DelayConfig delayConfig, String appOpenAdId, AdRequest request, Function0<Unit> dismissListener) {
        super(application);
        this.adUnitId = appOpenAdId;
        this.adRequest = request;
        this.requestCount = 1;
        // With the limit at Integer.MAX_VALUE, the attempt check in fetchAd stops loads only if
        // loadAttempts reaches that value.
        this.maxAttempts = Integer.MAX_VALUE;
        // fallbackId is final and this sole constructor sets it to null, so the fallback check in
        // fetchAd never blocks a load.
        this.fallbackId = null;
        this.adListener = dismissListener;
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        this.delay = delayConfig;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private final void onStart() {
        // Records the first start time once, unless no delay is configured.
        if (!Objects.equals(this.delay, DelayConfig.NO_DELAY) && this.prefs.getLong(this.firstStartKey, 0L) == 0L) {
            this.prefs.edit().putLong(this.firstStartKey, AdComponent.timestamp()).apply();
        }
        Timber.d("app start");
        new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(this, 16), 100L);
    }

    public final void fetchAd() {
        if (!AdGate.isRemoveAdsEnabled(this.context)) {
            String fallbackId = this.fallbackId;
            if (fallbackId == null || fallbackId.trim().isEmpty()) {
                if (this.loadAttempts != this.maxAttempts && !isReady()) {
                    AdLoadCallback adLoadCallback = new AdLoadCallback(this, 1);
                    try {
                        this.adState.status = AdState.LOADING;
                        AppOpenAd.load(this.context, this.adUnitId, this.adRequest, this.requestCount, adLoadCallback);
                    } catch (Throwable th) {
                        // A throwable from the load is logged and not rethrown.
                        Timber.d(th, "app open load failed");
                    }
                }
            }
        }
    }
}
