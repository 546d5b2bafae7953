/*
 * Records heartbeats and returns the ones gathered so far as an encoded JSON string, doing both
 * through HeartBeatTask on a private executor. storeHeartBeat queues a task of kind 1, which adds
 * the current user agent and time, and getHeartBeatsJson queues kind 0, which drains storage. Both
 * skip the work when a storage check on Android N and later fails. The task reads heartBeatStorage
 * and userAgentProvider back from this controller and locks on it.
 */
package app.heartbeat;

import android.content.Context;
import android.os.Build;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import platform.PlatformUtils;

import storage.HeartBeatStorageProvider;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class HeartBeatController implements HeartBeatListener, ClickListener {

    public static final HeartBeatThreadFactory threadFactory = new HeartBeatThreadFactory();
    public final e7.c_2 heartBeatStorage;
    public final Set consumers;
    public final Executor executor;
    public final e7.c_2 userAgentProvider;
    public final Context context;

    public HeartBeatController(Context context, String key, Set consumers, e7.c_2 provider) {
        heartBeatStorage = new HeartBeatStorageProvider(context, key);
        this.consumers = consumers;
        // Core size 0, at most one thread and an unbounded queue: tasks run one at a time in the
        // order queued, and the lone thread ends after 30 idle seconds.
        executor = new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
        userAgentProvider = provider;
        this.context = context;
    }

    public final Task getHeartBeatsJson() {
        boolean storageReady;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            storageReady = PlatformUtils.isStorageReady(context);
        } else {
            storageReady = true;
        }
        if (!storageReady) {
            // While storage is not ready, the task returns an empty string at once and leaves the
            // stored heartbeats untouched.
            return Tasks.forResult("");
        } else {
            return Tasks.call(executor, new HeartBeatTask(this, 0));
        }
    }

    public final void storeHeartBeat() {
        boolean storageReady;
        // With no consumers registered, nothing is recorded.
        if (consumers.size() <= 0) {
            Tasks.forResult(null);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            storageReady = PlatformUtils.isStorageReady(context);
        } else {
            storageReady = true;
        }
        if (!storageReady) {
            Tasks.forResult(null);
            return;
        } else {
            Tasks.call(executor, new HeartBeatTask(this, 1));
            return;
        }
    }
}
