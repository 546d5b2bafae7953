/*
 * Declares a closeable source that reads bytes into an okio Buffer.
 */
package app.io.source;

import java.io.Closeable;
import java.io.IOException;

import okio.Buffer;

public interface ReadableSource extends Closeable {
    long read(Buffer sink, long byteCount);

    @Override
    void close() throws IOException;
}
