// Stand-in for Google Mobile Ads (play-services-ads), which is not served to this build.
// Behaviour: every load answers on the main looper with an ad object, no network is used.
// Test hook: MobileAds.failNextLoad(code, message) makes the next load of any format fail with
// that LoadAdError; MobileAds.clearFailNextLoad() undoes it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();
    private static LoadAdError nextLoadError;

    private MobileAds() {
    }

    public static void initialize(Context context) {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    /** Test hook: the next load (any format) fails with this code and message. */
    public static synchronized void failNextLoad(int code, String message) {
        nextLoadError = new LoadAdError(code, message, "com.google.android.gms.ads");
    }

    public static synchronized void clearFailNextLoad() {
        nextLoadError = null;
    }

    /** Stand-in internal: takes the pending failure, if a test set one. */
    public static synchronized LoadAdError takeNextLoadError() {
        LoadAdError error = nextLoadError;
        nextLoadError = null;
        return error;
    }

    /** Stand-in internal: runs the action on the main looper, as the SDK's callbacks do. */
    public static void postToMain(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }
}
