package component;

/**
 * How long after the app's first start app-open ads stay off (AdComponent.canShowAd).
 */
public enum DelayConfig {
    NO_DELAY(0L),
    ONE_DAY(24L * 60L * 60L * 1000L);

    public final long millis;

    DelayConfig(long millis) {
        this.millis = millis;
    }
}
