package extra.volumebooster.bassbooster.superloud.equalizer;

import app.billing.DelayedActionJob;
import app.billing.NestedInvokeAction;

import app.tasks.CompletionEntry;
import app.tasks.ExecutorHolder;
import app.tasks.PendingTask;

import android.app.Application;

import com.bradetro.line.adsmanager.ADUnitPlacements;
import com.bradetro.line.adsmanager.InterAdPair;
import com.bradetro.line.adsmanager.InterAdsManagerKt;

import extra.volumebooster.bassbooster.superloud.equalizer.utils.AppOpenManager;

import g8.c_2;

import app.common.CommonCallback;

import app.lifecycle.ActivityDelegate;

import app.filters.ActivityMatcher;

import app.adsetup.AdSetup;

import app.interads.InterAdResultHandler;

import app.threading.TaskExecutor;

import app.config.RemoteConfig;

import app.listeners.AdShowListener;

import app.ui.InterAdState;

import app.dordavo.ui.AppUtils2;

import app.debug.DebugLog;

/**
 * appOpenManager stays null if its setup in onCreate throws.
 */
public final class BoosterApp extends Application {
    public AdShowListener appStateListener;
    public InterAdPair primaryInterAd;
    public InterAdPair secondaryInterAd;
    public AppOpenManager appOpenManager;

    @Override
    public final void onCreate() {
        super.onCreate();
        // Ad setup and the remote config fetch sit in separate try blocks. A failure in one leaves
        // the other running, and neither lets an exception escape onCreate.
        try {
            AdSetup inst = AdSetup.DEFAULT;
            String currentAdUnitId = getString(R.string.app_open_am);
            c_2.i(currentAdUnitId,"getString(com.bradetro.line.R.string.app_open_am)");

            final ActivityMatcher mainActivityClass = new ActivityMatcher(12);

            final ActivityDelegate appDelegate = new ActivityDelegate(mainActivityClass);

            final DelayedActionJob loader = new DelayedActionJob(this, 2);

            appOpenManager = new AppOpenManager(this, inst,
                    currentAdUnitId, appDelegate, loader);
        } catch (Throwable error) {
            AppUtils2.wrapFailure(error);
        }
        try {
            RemoteConfig remoteConfig = AppUtils2.getRemoteConfig();
            c_2.g(remoteConfig);
            PendingTask fetchTask = remoteConfig.fetch();
            CommonCallback completionListener = new CommonCallback();
            TaskExecutor executor = ExecutorHolder.executor;
            // The completion listener is attached before dispatch() so that it is already in the
            // list when dispatching starts.
            fetchTask.listeners.add(new CompletionEntry(executor, completionListener));

            fetchTask.dispatch();
        } catch (Throwable error) {
            error.printStackTrace();
        }
    }

    public static final int DEFAULT_MODE = 0;

    /**
     * Shows an interstitial for the given placement. The listener goes both to the result handler
     * and to the post-dismiss action.
     */
    public final void loadInterAd(DelayedActionJob listener, ADUnitPlacements placement) {
        InterAdState staticModel = InterAdState.INSTANCE;

        DebugLog.record();

        boolean showNeutralButton = false;
        InterAdResultHandler defaultShowListener = new InterAdResultHandler(this,listener,1);
        NestedInvokeAction preShowAction = new NestedInvokeAction(staticModel,3);
        NestedInvokeAction postDismissAction = new NestedInvokeAction(listener,4);
        int mode = 32;

        InterAdsManagerKt.showInterAd(this, placement, showNeutralButton, defaultShowListener, preShowAction,
                postDismissAction, mode);
    }
}
