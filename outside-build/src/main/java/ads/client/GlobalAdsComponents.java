/*
 * Holds one process-wide set of shared ads helpers, built eagerly when the class initializes. The
 * constructor is public, so other code can still create separate sets.
 */
package ads.client;

public final class GlobalAdsComponents {
    public static final GlobalAdsComponents instance = new GlobalAdsComponents();
    public final app.ads.client.AdInterstitialProxy settings;
    public final analytics.AnalyticsHelper errorInfo;
    public final adinternal.AdFactory adFactory;

    public GlobalAdsComponents() {
        this.settings = new app.ads.client.AdInterstitialProxy();
        this.errorInfo = new analytics.AnalyticsHelper(26, null);
        this.adFactory = new adinternal.AdFactory();
    }
}
