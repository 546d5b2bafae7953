package extra.volumebooster.bassbooster.superloud.equalizer.utils;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.client.Presenter;

import billing.BillingManager;

import common.AdControl;
import common.DispatchRunnable;

import component.AdComponent;

import config.DelayConfig;

import display.AdShowListener;

import gate.AdGate;

import listeners.AdLoadCallback;

import logging.DebugLog;

import app.dordavo.ui.AppUtils2;

import java.util.Objects;

/**
 * Loads app-open ads for the application. onStart is bound to the ON_START lifecycle event.
 */
public class AppOpenManager extends AdComponent implements LifecycleObserver {
    public int loadAttempts;
    public String adUnitId;
    public BillingManager adRequest;
    public int requestCount;
    public final int maxAttempts;
    public final String fallbackId;
    public final AdShowListener adListener;

    public AppOpenManager(Application application, DelayConfig delayConfig, String appOpenAdId, BillingManager request, AdControl adControl) {
        super(application);
        this.adUnitId = appOpenAdId;
        this.adRequest = request;
        this.requestCount = 1;
        // With Integer.MAX_VALUE as the limit, the attempt check in fetchAd does not stop loading
        // in practice.
        this.maxAttempts = Integer.MAX_VALUE;
        this.fallbackId = null;
        this.adListener = adControl;
        ProcessLifecycleOwner.t.q.a(this);
        this.delay = delayConfig;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private final void onStart() {
        // Records the first start time once, unless no delay is configured.
        if (!Objects.equals(this.delay, DelayConfig.NO_DELAY) && this.prefs.getLong(this.key, 0L) == 0L) {
            // A stored 0 means not yet recorded, so later starts keep the first timestamp.
            this.prefs.edit().putLong(this.key, AdComponent.timestamp()).apply();
        }
        DebugLog.log();
        // The dispatch runs on the main looper 100 ms after the start event.
        new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(this, 16), 100L);
    }

    public final void fetchAd() {
        if (!AdGate.isAdsDisabled(this.presenter)) {
            String str = this.fallbackId;
            // A load is requested only when the fallback id is null or blank.
            if (str == null || AdGate.isBlank(str)) {
                // Skipped once attempts reach maxAttempts or when an ad is already ready.
                if (this.loadAttempts != this.maxAttempts && !isReady()) {
                    AdLoadCallback adLoadCallback = new AdLoadCallback(this, 1);
                    try {
                        Presenter.load(this.presenter, this.adUnitId, this.adRequest, this.requestCount, adLoadCallback);
                    } catch (Throwable th) {
                        AppUtils2.wrapFailure(th);
                    }
                    DebugLog.log();
                }
            }
        }
    }
}
