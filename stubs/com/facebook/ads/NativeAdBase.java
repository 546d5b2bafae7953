// Stand-in for Facebook Audience Network (audience-network-sdk), which is not served to this build.
// Behaviour: every load reports no fill (AdError.NO_FILL) on the main looper, so the app's
// fallback to the other network runs.
package com.facebook.ads;

public abstract class NativeAdBase extends BaseAd {
    protected NativeAdBase(String placementId) {
        super(placementId);
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public void unregisterView() {
    }

    public NativeLoadAdConfig.Builder buildLoadAdConfig() {
        return new NativeLoadAdConfig.Builder();
    }

    public void loadAd() {
        answerNoFill(null);
    }

    public void loadAd(NativeLoadAdConfig config) {
        answerNoFill(config != null ? config.listener : null);
    }

    public static class NativeLoadAdConfig {
        final NativeAdListener listener;

        NativeLoadAdConfig(NativeAdListener listener) {
            this.listener = listener;
        }

        public static class Builder {
            private NativeAdListener listener;

            public Builder withAdListener(NativeAdListener listener) {
                this.listener = listener;
                return this;
            }

            public NativeLoadAdConfig build() {
                return new NativeLoadAdConfig(listener);
            }
        }
    }
}
