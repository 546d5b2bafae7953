/*
 * Tracks the foreground activity and loads app-open ads. The platform activity callbacks point
 * currentActivity at the latest created, started or resumed activity only when it is an
 * ActivityHost, and clear it on pause or destroy; starts are ignored while isShowingAd is set. On
 * an ON_START lifecycle event with an activity recorded, an ActivityRunnable for that activity is
 * posted 100 ms later. loadAd issues at most one request at a time, and none while it holds an ad
 * loaded less than four hours ago.
 */
package extra.volumebooster.bassbooster.superloud.equalizer.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.ads.client.Presenter;

import base.ActivityRunnable;

import billing.BillingManager;

import builders.RequestBuilder;

import gate.AdGate;

import host.ActivityHost;

import listeners.AdLoadCallback;

import logging.DebugLog;

import app.dordavo.ui.AppUtils2;

import java.util.Date;
import java.util.Objects;

public final class AppOpenAdManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public Activity currentActivity;
    public Presenter appOpenAd;
    /**
     * Set before a request is issued so that a second loadAd call skips loading; within loadAd it
     * is cleared again only when the load call throws.
     */
    public boolean isLoadingAd;
    public boolean isShowingAd;
    /**
     * Load time in epoch milliseconds, compared with Date().getTime() in isAdAvailable.
     */
    public long loadTime;

    public final boolean isAdAvailable() {
        if (this.appOpenAd != null) {
            // A loaded ad is only used within four hours of loading.
            return new Date().getTime() - this.loadTime < 14400000L;
        }
        return false;
    }

    public final void loadAd(Activity activity) {
        DebugLog.log();
        // No request is made when AdGate reports ads disabled for the given activity.
        if (!AdGate.isAdsDisabled(activity)) {
            DebugLog.log();
            isAdAvailable();
            DebugLog.log();
            if (!this.isLoadingAd && !isAdAvailable()) {
                DebugLog.log();
                isAdAvailable();
                DebugLog.log();
                this.isLoadingAd = true;
                RequestBuilder builder = new RequestBuilder(12);
                BillingManager billingManager = new BillingManager(builder);
                try {
                    Presenter.load(activity, null, billingManager, 1, new AdLoadCallback(this, 0));
                } catch (Throwable th) {
                    // A throwable from the load is handed to wrapFailure and does not reach the
                    // caller; no load is in flight then, so a later call may try again.
                    this.isLoadingAd = false;
                    AppUtils2.wrapFailure(th);
                }
            } else {
                DebugLog.log();
            }
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        boolean isHost;
        if (activity instanceof ActivityHost) {
            isHost = true;
        } else {
            isHost = false;
        }
        // A non-host activity clears the field instead of leaving the previous activity recorded.
        this.currentActivity = isHost ? activity : null;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        boolean isHost;
        if (activity instanceof ActivityHost) {
            isHost = true;
        } else {
            isHost = false;
        }
        this.currentActivity = isHost ? activity : null;
        activity.toString();
        Objects.toString(this.currentActivity);
        DebugLog.log();
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        boolean isHost;
        if (!this.isShowingAd) {
            if (activity instanceof ActivityHost) {
                isHost = true;
            } else {
                isHost = false;
            }
            this.currentActivity = isHost ? activity : null;
            activity.toString();
            Objects.toString(this.currentActivity);
            DebugLog.log();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onMoveToForeground() {
        Objects.toString(this.currentActivity);
        DebugLog.log();
        Objects.toString(this.currentActivity);
        DebugLog.log();
        // The field is copied to a local so that the null check and the posted runnable use the
        // same activity, even if a callback clears the field in between.
        Activity activity = this.currentActivity;
        if (activity != null) {
            new Handler().postDelayed(new ActivityRunnable(this, 9, activity), 100L);
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        this.currentActivity = null;
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        this.currentActivity = null;
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }
}
