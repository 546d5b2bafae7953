// Stand-in for Facebook Audience Network (audience-network-sdk), which is not served to this build.
// Behaviour: every load reports no fill (AdError.NO_FILL) on the main looper, so the app's
// fallback to the other network runs.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
        super(placementId);
    }

    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView,
            List<View> clickableViews) {
    }
}
