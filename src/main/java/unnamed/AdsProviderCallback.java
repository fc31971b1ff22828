/*
 * Adapts a Retrofit callback for the ads provider request to one result listener. A successful
 * response passes its parsed body on, and an unsuccessful status or a transport failure passes
 * null.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.opera.app.sports.ads.internal.data.AdsProviderResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AdsProviderCallback implements Callback<AdsProviderResponse> {

    public final unnamed.Callback listener;

    public AdsProviderCallback(unnamed.Callback listener) {
        this.listener = listener;
    }

    @Override
    public final void onResponse(
            @NonNull Call<AdsProviderResponse> call,
            @NonNull Response<AdsProviderResponse> response) {
        boolean isOk = response.isSuccessful();
        // Non-2xx responses are reported as null, the same as failures, and a successful response
        // can still hand over a null body.
        AdsProviderResponse providerResponse = isOk ? response.body() : null;
        listener.onResult(providerResponse);
    }

    @Override
    public final void onFailure(
            @NonNull Call<AdsProviderResponse> call,
            @NonNull Throwable throwable) {
        listener.onResult(null);
    }
}
