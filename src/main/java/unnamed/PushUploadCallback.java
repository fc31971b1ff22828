package unnamed;

import androidx.annotation.NonNull;

import retrofit2.Call;
import retrofit2.Response;

/** Tells the caller whether a push report upload reached the server (true) or not (false). */
public final class PushUploadCallback implements retrofit2.Callback<Void> {
    @NonNull
    public final Callback<Boolean> callback;

    public PushUploadCallback(@NonNull Callback<Boolean> callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
        callback.onResult(response.isSuccessful());
    }

    @Override
    public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
        callback.onResult(false);
    }
}
