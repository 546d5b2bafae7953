/*
 * Pairs a lock with a volatile MediationAdapter slot whose writes every thread sees.
 */
package app.ads.client;

import ads.client.AdapterProvider;
import ads.client.MediationAdapter;

public final class LazyInitializer extends AdapterProvider {
    public final Object lock = new Object();
    public volatile MediationAdapter cachedAdapter;
}
