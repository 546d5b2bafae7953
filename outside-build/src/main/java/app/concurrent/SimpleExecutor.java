/*
 * Dispatches a task by mode: 0 starts a new thread, and 2 passes it to k.a_2.y().x.
 */
package app.concurrent;

import java.util.concurrent.Executor;

public final class SimpleExecutor implements Executor {
    public final int mode;

    public SimpleExecutor(int mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                new Thread(runnable).start();
                return;
            case 2:
                k.a_2.y().x(runnable);
                return;
            default:
                // Any other mode runs the task inline, so the caller blocks until it returns.
                runnable.run();
                return;
        }
    }
}
