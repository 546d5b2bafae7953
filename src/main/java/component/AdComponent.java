package component;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Objects;

import app.billing.AppComponent;

/**
 * Base of the app-open ad manager: holds the one app-open ad (appOpenAd), its load state and the
 * activity in the foreground (the ad is shown over it), and decides whether an ad may show
 * (the first-start delay) and whether the loaded ad is still fresh (four hours).
 */
public abstract class AdComponent implements Application.ActivityLifecycleCallbacks {
    /** Loaded ads older than this are not shown (the SDK's app-open expiry). */
    public static final long AD_EXPIRY_MILLIS = 4L * 60L * 60L * 1000L;

    public final Application context;
    public final SharedPreferences prefs;
    /** Preference key of the app's first start time (epoch ms, 0 = not yet recorded). */
    public final String firstStartKey = "app_open_first_start_time";
    /** Preference key of the time the current app-open ad was loaded (epoch ms). */
    public final String loadTimeKey = "app_open_load_time";
    public DelayConfig delay = DelayConfig.NO_DELAY;
    public AppOpenAd appOpenAd;
    public boolean isShowingAd;
    public Activity currentActivity;
    public final AdState adState = new AdState();

    protected AdComponent(Application application) {
        this.context = application;
        this.prefs = AppComponent.getInstance(application).preferences;
        application.registerActivityLifecycleCallbacks(this);
    }

    public static long timestamp() {
        return System.currentTimeMillis();
    }

    /** True once the configured delay since the first start has passed. */
    public boolean canShowAd() {
        if (Objects.equals(delay, DelayConfig.NO_DELAY)) {
            return true;
        }
        long firstStart = prefs.getLong(firstStartKey, 0L);
        return firstStart != 0L && timestamp() - firstStart >= delay.millis;
    }

    /** True while a loaded app-open ad is held and has not expired. */
    public boolean isAdAvailable() {
        return appOpenAd != null && timestamp() - prefs.getLong(loadTimeKey, 0L) < AD_EXPIRY_MILLIS;
    }

    public boolean isReady() {
        return isAdAvailable();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The ad shows over the activity in the foreground, never over a full-screen ad.
        if (!isShowingAd) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (!isShowingAd) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    /** Told to show the ad over the given activity (the welcome-back screen). */
    public interface OnShownListener {
        void onShown(Activity activity);
    }

    /** Load state of the app-open ad: IDLE, LOADED, LOADING (2) or FAILED. */
    public static final class AdState {
        public static final int IDLE = 0;
        public static final int LOADED = 1;
        public static final int LOADING = 2;
        public static final int FAILED = 3;

        public int status = IDLE;
    }
}
