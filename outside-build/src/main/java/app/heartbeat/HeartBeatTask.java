package app.heartbeat;

import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import useragent.UserAgent;

/**
 * Runs on the controller's executor. Kind 0 drains all stored heartbeats into an encoded payload;
 * any other kind records one heartbeat for the current user agent.
 */
public final class HeartBeatTask implements Callable {

    public final int kind;
    public final HeartBeatController controller;

    @Override
    public final Object call() throws IOException, JSONException {
        HeartBeatController controllerLock;
        HeartBeatController heartBeatController = controllerLock = this.controller;
        // Although default is written first, kind 0 still jumps to its own case. Every other value
        // records a heartbeat.
        switch (kind) {
            default:
                // Both branches lock the same controller, so a record and a drain from these tasks
                // never interleave on storage.
                synchronized (controllerLock) {
                    HeartBeatStorage heartbeatstorage = (HeartBeatStorage) heartBeatController.heartBeatStorage.get();
                    long l = System.currentTimeMillis();
                    heartbeatstorage.addHeartBeat(((UserAgent) heartBeatController.userAgentProvider.get()).getUserAgent(), l);
                }

        // The record branch has no result.
        return null;

            case 0:
            synchronized (controllerLock) {
                HeartBeatStorage heartbeatstorage1 = (HeartBeatStorage) heartBeatController.heartBeatStorage.get();
                // Reading and clearing under one lock means a heartbeat added by another task
                // falls either into this payload or into the next one, never between them.
                ArrayList arraylist = heartbeatstorage1.getHeartBeats();
                heartbeatstorage1.clear();
                JSONArray jsonarray = new JSONArray();
                for (int i = 0; i < arraylist.size(); i++) {
                    HeartBeatResult heartbeatresult = (HeartBeatResult) arraylist.get(i);
                    JSONObject jsonobject1 = new JSONObject();
                    jsonobject1.put("agent", heartbeatresult.userAgent);
                    jsonobject1.put("dates", new JSONArray(heartbeatresult.usedDates));
                    jsonarray.put(jsonobject1);
                }

                JSONObject jsonobject = new JSONObject();
                jsonobject.put("heartbeats", jsonarray);
                // The payload shape is {"heartbeats":[{"agent":...,"dates":[...]}],"version":"2"}.
                // An empty store still yields an empty heartbeats array.
                jsonobject.put("version", "2");
                ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                // Flag 11 is URL_SAFE | NO_WRAP | NO_PADDING (8+2+1). Data flows JSON → gzip →
                // base64 → buffer.
                Base64OutputStream base64outputstream = new Base64OutputStream(bytearrayoutputstream, 11);
                Throwable throwable;
                label0:
                {
                    GZIPOutputStream gzipoutputstream;
                    try {
                        gzipoutputstream = new GZIPOutputStream(base64outputstream);
                    } catch (Throwable throwable2) {
                        throwable = throwable2;
                        break label0;
                    }
                    try {
                        gzipoutputstream.write(jsonobject.toString().getBytes("UTF-8"));
                    } catch (Throwable throwable3) {
                        try {
                            gzipoutputstream.close();
                        } catch (Throwable throwable4) {
                            try {
                                throwable3.addSuppressed(throwable4);
                            } catch (Throwable throwable5) {
                                throwable = throwable5;
                                break label0;
                            }
                        }
                        try {
                            throw throwable3;
                        } catch (Throwable throwable6) {
                            throwable = throwable6;
                            break label0;
                        }
                    }
                    try {
                        // Gzip must close first so its trailer is encoded. Base64 must close next
                        // so its final partial block is flushed before the buffer is read.
                        gzipoutputstream.close();
                    } catch (Throwable throwable7) {
                        throwable = throwable7;
                        break label0;
                    }
                    base64outputstream.close();
                    return bytearrayoutputstream.toString("UTF-8");
                }
                try {
                    base64outputstream.close();
                } catch (Throwable throwable8) {
                    throwable.addSuppressed(throwable8);
                }
                // Storage is already cleared by this point, so on failure the drained heartbeats
                // are not written back. The first error is rethrown with close errors attached as
                // suppressed.
                throw rethrow(throwable);
            }

        }
    }

    public HeartBeatTask(HeartBeatController heartbeatcontroller, int i) {
        kind = i;
        controller = heartbeatcontroller;
    }

    // Rethrows any throwable unchanged, without wrapping checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
