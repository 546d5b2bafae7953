package ads.client;

public final class GlobalAdsComponents {
    /**
     * Single shared instance, created when the class loads. Its three components are built once
     * and, being final, never replaced.
     */
    public static final GlobalAdsComponents instance = new GlobalAdsComponents();
    public final app.ads.client.AdInterstitialProxy settings;
    public final analytics.AnalyticsHelper errorInfo;
    public final adinternal.AdFactory adFactory;

    public GlobalAdsComponents() {
        app.ads.client.AdInterstitialProxy adInterstitialProxy = new app.ads.client.AdInterstitialProxy();
        analytics.AnalyticsHelper analyticsHelper = new analytics.AnalyticsHelper(26, null);
        adinternal.AdFactory factory = new adinternal.AdFactory();
        this.settings = adInterstitialProxy;
        this.errorInfo = analyticsHelper;
        this.adFactory = factory;
    }
}
