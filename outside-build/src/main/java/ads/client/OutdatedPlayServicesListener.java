/*
 * Handles load requests by reporting failure instead of loading. Both load entry points pass their
 * callback to reportOutdatedPlayServices. That method logs an error, then posts a task built from
 * the callback to MainThreadHandler.handler, so the callback is reached through that handler
 * rather than from the caller's stack. Banner and settings notifications are ignored.
 */
package ads.client;

import adinternal.AdLoadServiceBase;
import app.ads.client.AdLog;
import adinternal.LoadCallback;
import app.ads.client.LoadCallbackWrapper;
import adinternal.MainThreadHandler;
import app.ads.client.RewardedAdCallbackStub;
import objectwrapper.AdBinderUtils;

public final class OutdatedPlayServicesListener extends AdLoadServiceBase {
    public static void reportOutdatedPlayServices(LoadCallback callback) {
        AdLog.error("This app is using a lightweight version of the Google Mobile Ads SDK that requires the latest Google Play services to be installed, but Google Play services is either missing or out of date.");
        MainThreadHandler.handler.post(new androidx.activity.c_2(callback, 21));
    }

    @Override
    public final void onBannerLoaded(RewardedAdCallbackStub rewardedAdCallbackStub) {
    }

    @Override
    public final void onAdLoadFailed(AdRequestParcel request, LoadCallbackWrapper adLoadCallback) {
        reportOutdatedPlayServices(adLoadCallback);
    }

    @Override
    public final void onSettingsChanged(AdBinderUtils adBinderUtils) {
    }

    @Override
    public final void onAdLoadFailedForSdk(AdRequestParcel request, LoadCallbackWrapper adLoadCallback) {
        reportOutdatedPlayServices(adLoadCallback);
    }
}
