/*
 * A Callable that, depending on kind, either records one heartbeat or drains every stored
 * heartbeat into a gzip-compressed, Base64-encoded JSON string. HeartBeatController submits it to
 * its single-thread executor, and both branches synchronize on that controller so a store and a
 * drain never interleave. The draining branch builds the JSON, then pushes it through a
 * GZIPOutputStream layered over a Base64OutputStream into an in-memory buffer.
 */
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

public final class HeartBeatTask implements Callable {

    public final int kind;
    public final HeartBeatController controller;

    @Override
    public final Object call() throws IOException, JSONException {
        // Kind 0 drains. Every other value, such as the 1 used by storeHeartBeat, takes default,
        // appends the current user agent with the time in milliseconds and returns null.
        switch (kind) {
            default:
                synchronized (controller) {
                    HeartBeatStorage storage = (HeartBeatStorage) controller.heartBeatStorage.get();
                    long now = System.currentTimeMillis();
                    storage.addHeartBeat(((UserAgent) controller.userAgentProvider.get()).getUserAgent(), now);
                }

        return null;

            case 0:
            synchronized (controller) {
                HeartBeatStorage storage = (HeartBeatStorage) controller.heartBeatStorage.get();
                ArrayList heartBeats = storage.getHeartBeats();
                // Clearing right after reading means each heartbeat is handed out by one drain
                // only.
                storage.clear();
                JSONArray heartBeatArray = new JSONArray();
                for (int i = 0; i < heartBeats.size(); i++) {
                    HeartBeatResult heartBeat = (HeartBeatResult) heartBeats.get(i);
                    JSONObject entry = new JSONObject();
                    entry.put("agent", heartBeat.userAgent);
                    entry.put("dates", new JSONArray(heartBeat.usedDates));
                    heartBeatArray.put(entry);
                }

                // The result has the shape
                // {"heartbeats":[{"agent":...,"dates":[...]}],"version":"2"}.
                JSONObject payload = new JSONObject();
                payload.put("heartbeats", heartBeatArray);
                payload.put("version", "2");
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                // Flags 11 combine Base64 URL_SAFE (8), NO_WRAP (2) and NO_PADDING (1), so the
                // output is one line of URL-safe text with no trailing padding.
                Base64OutputStream base64Stream = new Base64OutputStream(buffer, 11);
                Throwable throwable;
                // Any throwable while creating, writing or closing the gzip stream leaves this
                // block with it held in throwable. The code after the block then closes the Base64
                // stream, attaches any close failure as suppressed, and rethrows.
                label0:
                {
                    GZIPOutputStream gzipStream;
                    try {
                        gzipStream = new GZIPOutputStream(base64Stream);
                    } catch (Throwable throwable2) {
                        throwable = throwable2;
                        break label0;
                    }
                    try {
                        gzipStream.write(payload.toString().getBytes("UTF-8"));
                    } catch (Throwable throwable3) {
                        // A write failure still closes the gzip stream, and a failure there is
                        // kept as suppressed on the write error.
                        try {
                            gzipStream.close();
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
                        // Closing the gzip stream writes its trailer through to the Base64 stream;
                        // the Base64 stream is then closed so its last characters reach buffer
                        // before buffer is read.
                        gzipStream.close();
                    } catch (Throwable throwable7) {
                        throwable = throwable7;
                        break label0;
                    }
                    base64Stream.close();
                    return buffer.toString("UTF-8");
                }
                try {
                    base64Stream.close();
                } catch (Throwable throwable8) {
                    throwable.addSuppressed(throwable8);
                }
                throw rethrow(throwable);
            }

        }
    }

    public HeartBeatTask(HeartBeatController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    // Rethrows any throwable unchanged, without wrapping checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
