package app.heartbeat;

import a5.r_2;

import android.content.Context;
import android.os.Build;

import platform.PlatformUtils;

import storage.HeartBeatStorageProvider;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Owns heartbeat storage, the user-agent provider and a one-thread executor for HeartBeatTask
 * work.
 */
public final class HeartBeatController implements HeartBeatListener, ClickListener {

    public static final HeartBeatThreadFactory threadFactory = new HeartBeatThreadFactory();
    public final e7.c_2 heartBeatStorage;
    public final Set appIds;
    public final Executor executor;
    public final e7.c_2 userAgentProvider;
    public final Context context;

    public HeartBeatController(Context context, String str, Set set, e7.c_2 provider) {
        HeartBeatStorageProvider heartbeatstorageprovider = new HeartBeatStorageProvider(context, str);
        // Core 0, max 1, with an unbounded queue: tasks run one at a time in submission order. The
        // single thread exits after 30 seconds idle.
        ThreadPoolExecutor threadpoolexecutor = new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
        heartBeatStorage = heartbeatstorageprovider;
        appIds = set;
        executor = threadpoolexecutor;
        userAgentProvider = provider;
        this.context = context;
    }

    public final r_2 getHeartBeatsJson() {
        Context context1 = context;
        boolean flag;
        // Before API 24 the readiness check is skipped and storage counts as ready.
        if (Build.VERSION.SDK_INT >= 24) {
            flag = PlatformUtils.isStorageReady(context1);
        } else {
            flag = true;
        }
        if (!flag) {
            // When storage is not ready, an empty string is returned without touching storage.
            return g8.c_2.p("");
        } else {
            return g8.c_2.e(executor, new HeartBeatTask(this, 0));
        }
    }

    public final void storeHeartBeat() {
        boolean flag;
        // With no app ids registered, nothing is recorded.
        if (appIds.size() <= 0) {
            g8.c_2.p(null);
            return;
        }
        Context context1 = context;
        if (Build.VERSION.SDK_INT >= 24) {
            flag = PlatformUtils.isStorageReady(context1);
        } else {
            flag = true;
        }
        if (!flag) {
            g8.c_2.p(null);
            return;
        } else {
            g8.c_2.e(executor, new HeartBeatTask(this, 1));
            return;
        }
    }
}
