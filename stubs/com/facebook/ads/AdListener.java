// Stand-in for Facebook Audience Network (audience-network-sdk), which is not served to this build.
// Behaviour: every load reports no fill (AdError.NO_FILL) on the main looper, so the app's
// fallback to the other network runs.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
