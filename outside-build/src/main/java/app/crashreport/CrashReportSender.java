/*
 * Sends crash reports through a transport and keeps a 0 to 100 level of queue pressure. The
 * constructor sizes a bounded queue and a one-thread executor from the settings. updateLevel moves
 * the level one step for each whole interval the queue spends full or not full. sendReport wraps a
 * report in a highest-priority event whose outcome goes to a DispatchCallback holding the caller's
 * CompletionSource.
 */
package app.crashreport;

import android.util.Log;

import app.billing.DispatchCallback;
import app.presets.PresetItem;
import app.reports.ResultHolder;
import app.settings.ReportSettings;
import app.tasks.CompletionSource;
import app.transport.ReportTransport;
import app.transport.events.EventPriority;
import app.transport.events.TransportEvent;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class CrashReportSender {

    public final ReportTransport transport;
    public final PresetItem logger;

    public final double maxCapacity;
    public final double refillRate;
    public final long intervalMillis;
    public final ThreadPoolExecutor executor;
    public final ArrayBlockingQueue queue;
    public final int queueSize;

    public int level;
    public long lastUpdate;

    public CrashReportSender(
            final ReportTransport transport, final ReportSettings config, final PresetItem logger) {
        this.maxCapacity = config.capacity;
        this.refillRate = config.rate;
        this.intervalMillis = config.intervalSeconds * 1000L;
        this.transport = transport;
        this.logger = logger;
        // The fractional part of the capacity is dropped, so 10.7 gives a queue of 10, and the
        // executor's single thread takes its tasks from this same queue.
        this.queueSize = (int) maxCapacity;
        this.queue = new ArrayBlockingQueue<>(queueSize);
        this.executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, queue);

        this.level = 0;
        this.lastUpdate = 0;
    }

    // Raises the level while the queue is full and lowers it otherwise, one step per elapsed interval.
    public final int updateLevel() {
        if (lastUpdate == 0) {
            lastUpdate = System.currentTimeMillis();
        }

        // Only whole intervals count: with a 2000 ms interval and 5000 ms elapsed this is 2, and a
        // full queue at level 99 then gives min(100, 101) = 100.
        final int elapsedSteps = (int) ((System.currentTimeMillis() - lastUpdate) / intervalMillis);
        int calculatedLevel;

        boolean isQueueFull = queue.size() == queueSize;

        if (isQueueFull) {
            calculatedLevel = Math.min(100, level + elapsedSteps);
        } else {
            calculatedLevel = Math.max(0, level - elapsedSteps);
        }

        if (level != calculatedLevel) {
            level = calculatedLevel;
            // The clock restarts only when the level moves, so partial intervals keep adding up
            // across calls that change nothing.
            lastUpdate = System.currentTimeMillis();
        }

        return calculatedLevel;
    }
    public final void sendReport(final ResultHolder resultHolder, final CompletionSource deferredTaskSource) {
        final String message =
                "Sending report through Google DataTransport: " + resultHolder.reportId;
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", message, null);
        }
        transport.send(
                new TransportEvent(resultHolder.report, EventPriority.HIGHEST),
                new DispatchCallback(deferredTaskSource, 7, resultHolder));
    }
}
