/*
 * Hands queued tasks to the wrapped executor one at a time. execute wraps each task in a kind-0
 * DispatchRunnable, and that wrapper calls scheduleNext when it ends, so only one task runs at a
 * time.
 */
package app.concurrent;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** Runs queued tasks one after another on the given executor. */
public final class SerialExecutor implements Executor {
    public final Executor executor;
    public Runnable active;
    public final Object lock = new Object();
    public final ArrayDeque tasks = new ArrayDeque();

    public SerialExecutor(SimpleExecutor executor) {
        this.executor = executor;
    }

    public final void scheduleNext() {
        synchronized (this.lock) {
            Runnable runnable = (Runnable) this.tasks.poll();
            this.active = runnable;
            if (runnable != null) {
                this.executor.execute(runnable);
            }
        }
    }

    @Override
    public final void execute(Runnable runnable) {
        synchronized (this.lock) {
            this.tasks.add(new DispatchRunnable(this, 0, runnable));
            // Only a task that arrives while nothing is active starts the chain. Later tasks wait
            // for the running wrapper's scheduleNext.
            if (this.active == null) {
                scheduleNext();
            }
        }
    }
}
