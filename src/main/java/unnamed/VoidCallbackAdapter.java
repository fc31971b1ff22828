package unnamed;

import androidx.annotation.NonNull;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Adapts the result of {@code Call<Void>} to a listener that gets the response's success flag,
 * or false if the call fails.
 */
public final class VoidCallbackAdapter implements retrofit2.Callback<Void> {

    public final Callback<Object> callback;

    public VoidCallbackAdapter(final Callback<Object> callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
        // A non-success response is reported as false, the same as a failed call.
        callback.onResult(response.isSuccessful());
    }

    @Override
    public final void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
        // Failures also report false, so callers cannot tell a failed call from a rejected
        // response.
        callback.onResult(Boolean.FALSE);
    }
}
