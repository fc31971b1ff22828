package unnamed;

import androidx.annotation.NonNull;

import okhttp3.OkHttpClient;

/** The OkHttp client ImagePipeline downloads images with. */
public final class ClientProvider {
    @NonNull
    public final OkHttpClient client;

    public ClientProvider(@NonNull OkHttpClient client) {
        this.client = client;
    }
}
