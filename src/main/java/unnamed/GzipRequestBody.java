/*
 * Streams the wrapped body through an Okio gzip sink while keeping the wrapped body's content
 * type. OkHttp calls writeTo, which compresses the wrapped body as it is written.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/**
 * Wraps a request body and writes it gzip-compressed. The length is unknown until written.
 */
public final class GzipRequestBody extends RequestBody {

    @NonNull
    private final RequestBody body;

    public GzipRequestBody(@NonNull RequestBody body) {
        this.body = body;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        // In OkHttp, -1 means the length is unknown, because the compressed size exists only after
        // writing. Such a body is sent without a fixed Content-Length.
        return -1;
    }

    @Override
    public void writeTo(@NonNull BufferedSink sink) throws IOException {
        BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
        body.writeTo(gzipSink);
        // Closing the gzip sink writes the gzip trailer, and it also closes the sink passed in.
        gzipSink.close();
    }
}
