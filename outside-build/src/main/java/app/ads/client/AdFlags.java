/*
 * Declares two boolean config flags keyed by preference name, each false unless
 * ConfigFlag.getValue finds a stored override.
 */
package app.ads.client;

public abstract class AdFlags {
    public static final ConfigFlag forceDynamiteLoading = ConfigFlag.booleanFlag("gad:force_dynamite_loading_enabled", false);
    public static final ConfigFlag forceLocalLoading = ConfigFlag.booleanFlag("gad:force_local_loading_enabled", false);
}
