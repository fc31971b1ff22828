/*
 * Closeable adapter that forwards close to the sink given at construction.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

public final class StreamCloser implements Closeable {
    public final Sink sink;

    public StreamCloser(SinkImpl sinkImpl) {
        this.sink = sinkImpl;
    }

    @Override
    public final void close() throws IOException {
        this.sink.close();
    }
}
