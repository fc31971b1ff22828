/*
 * Adapts a Retrofit callback for an ads request to a plain true or false result passed to a
 * Consumer.
 */
package unnamed;

import androidx.annotation.NonNull;

import androidx.core.util.Consumer;

import com.opera.app.sports.ads.internal.data.AdsBaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AdsResponseCallback implements Callback<AdsBaseResponse> {
    /**
     * May be null, in which case both handlers skip reporting.
     */
    public final Consumer<Boolean> callback;

    public AdsResponseCallback(Consumer<Boolean> callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(@NonNull Call<AdsBaseResponse> call, @NonNull Response<AdsBaseResponse> response) {
        AdsBaseResponse adsBaseResponse = response.body();
        Consumer<Boolean> callback = this.callback;
        if (callback != null) {
            // Reports true only for a 2xx status with a parsed body whose ret equals "ok";
            // "ok".equals also treats a null ret as false.
            callback.accept(response.isSuccessful() && adsBaseResponse != null && "ok".equals(adsBaseResponse.getRet()));
        }
    }

    @Override
    public final void onFailure(@NonNull Call<AdsBaseResponse> call, @NonNull Throwable th) {
        Consumer<Boolean> callback = this.callback;
        if (callback != null) {
            // Transport or conversion failures always report false.
            callback.accept(Boolean.FALSE);
        }
    }
}
