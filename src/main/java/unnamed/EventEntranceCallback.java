/*
 * Turns a Retrofit call for event entrance configs into a single listener callback that carries
 * the list, or null on any failure.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.opera.app.sports.api.data.EventEntranceConfigInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public final class EventEntranceCallback implements retrofit2.Callback<List<EventEntranceConfigInfo>> {
    public final EventEntranceListener listener;

    public EventEntranceCallback(EventEntranceListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onFailure(@NonNull Call<List<EventEntranceConfigInfo>> call, @NonNull Throwable t) {
        // Network or conversion failures reach the listener only as null, without the error.
        this.listener.onResult(null);
    }

    @Override
    public final void onResponse(@NonNull Call<List<EventEntranceConfigInfo>> call, @NonNull Response<List<EventEntranceConfigInfo>> apiResponse) {
        boolean successful = apiResponse.isSuccessful();
        // Non-2xx responses give null, and a 2xx response may still pass a null body.
        this.listener.onResult(successful ? apiResponse.body() : null);
    }
}
