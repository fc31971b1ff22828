/*
 * Adapts a Retrofit callback for LocationResponse to a single-result sink. The sink gets the body
 * on a successful HTTP status, and null on an error status or a transport failure, so it cannot
 * tell those two failures apart.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.opera.app.sports.api.data.LocationResponse;

import retrofit2.Call;
import retrofit2.Response;

public final class LocationCallback implements retrofit2.Callback<LocationResponse> {
    public final Callback locationSink;

    public LocationCallback(ResultCallback2 resultCallback) {
        this.locationSink = resultCallback;
    }

    @Override
    public final void onResponse(@NonNull Call<LocationResponse> call, @NonNull Response<LocationResponse> apiResponse) {
        boolean successful = apiResponse.isSuccessful();
        Object location = null;
        if (successful) {
            location = apiResponse.body();
        }
        this.locationSink.onResult(location);
    }

    @Override
    public final void onFailure(@NonNull Call<LocationResponse> call, @NonNull Throwable th) {
        this.locationSink.onResult(null);
    }
}
