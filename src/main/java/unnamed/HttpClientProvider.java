/*
 * Lazily builds one HttpClient kept in SharedState, with its cache directory under the context's
 * data directory, and returns that client on every invoke.
 */
package unnamed;

import android.content.Context;

import java.io.File;

import kotlin.jvm.functions.Function0;

public final class HttpClientProvider extends LambdaBase implements Function0 {

    public final HttpClientConfig.Builder builder;

    public HttpClientProvider(final HttpClientConfig.Builder builder) {
        super(0);
        this.builder = builder;
    }

    @Override
    public final Object invoke() {
        final SharedState state = SharedState.lock;
        // The check and the store happen inside the same lock, so concurrent callers get one
        // client instead of each building their own.
        synchronized (state) {
            HttpClient client = SharedState.client;
            if (client == null) {
                final HttpClientBuilder.Builder clientBuilder = new HttpClientBuilder.Builder();
                final Context context = builder.context;
                File file = FileHelper.ensureDir(Paths.getDataDir(context));
                String separator = StoragePath.SEPARATOR;
                // The cache location is the data-directory File converted to a StoragePath.
                clientBuilder.cacheDir = StoragePath.Companion.fromFile(file);
                client = clientBuilder.build();
                SharedState.client = client;
            }
            return client;
        }
    }
}
