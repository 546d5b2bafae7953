/*
 * Wraps the PrefsStore whose preferences ConfigFlag.getValue reads flag overrides from.
 */
package app.ads.client;

public final class PrefsHolder {

    public final PrefsStore store;

    public PrefsHolder(PrefsStore store) {
        this.store = store;
    }

}
