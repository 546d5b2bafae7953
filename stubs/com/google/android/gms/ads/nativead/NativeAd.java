// Stand-in for Google Mobile Ads (play-services-ads): a native ad with fixed test texts and a
// plain coloured image, no network.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

public class NativeAd {
    private final String adUnitId;
    private final MediaContent mediaContent = new MediaContent();
    private final Image icon = new Image(new ColorDrawable(0xFF4285F4));
    private boolean destroyed;

    /**
     * This constructor is public only here; the SDK's NativeAd is abstract and comes through
     * AdLoader.
     */
    public NativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
        mediaContent.setMainImage(new ColorDrawable(0xFF34A853));
    }

    public String getHeadline() {
        return "Test Ad";
    }

    public String getBody() {
        return "This is a test native ad.";
    }

    public String getCallToAction() {
        return "Install";
    }

    public String getAdvertiser() {
        return "Test advertiser";
    }

    public Image getIcon() {
        return icon;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    /**
     * Always null here; the SDK returns a rating when the ad has one.
     */
    public Double getStarRating() {
        return null;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
    }

    public static class Image {
        private final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
