/*
 * Names each new thread "AdWorker(prefix) #n", with n counting from 1 per factory. For example,
 * prefix "load" gives "AdWorker(load) #1" and then #2. The AtomicInteger keeps the numbers
 * distinct across concurrent calls.
 */
package app.ads.client;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final String prefix;
    public final AtomicInteger threadCount;

    public NamedThreadFactory(String prefix) {
        this.prefix = prefix;
        threadCount = new AtomicInteger(1);
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "AdWorker(" + prefix + ") #" + threadCount.getAndIncrement());
    }
}
