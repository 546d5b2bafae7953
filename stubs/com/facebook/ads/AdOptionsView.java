// Stand-in for Facebook Audience Network (audience-network-sdk), which is not served to this build.
// Behaviour: every load reports no fill (AdError.NO_FILL) on the main looper, so the app's
// fallback to the other network runs.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {
    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }

    public void setSingleIcon(boolean singleIcon) {
    }
}
