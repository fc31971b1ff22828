package unnamed;

import androidx.annotation.NonNull;

import com.opera.app.sports.api.data.EventEntranceConfigInfo;

import java.util.List;

public final class EventEntranceCallback implements Callback4<List<EventEntranceConfigInfo>> {
    public final ResultListener listener;

    public EventEntranceCallback(EventEntranceListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onFailure(@NonNull ApiCall<List<EventEntranceConfigInfo>> call, @NonNull Throwable t) {
        this.listener.onResult(null);
    }

    @Override
    public final void onSuccess(@NonNull ApiCall<List<EventEntranceConfigInfo>> call, @NonNull ApiResponse<List<EventEntranceConfigInfo>> apiResponse) {
        boolean successful = apiResponse.rawResponse.isSuccessful();
        // The body is passed on only for a successful raw response.
        this.listener.onResult(successful ? (List<EventEntranceConfigInfo>) apiResponse.body : null);
    }
}
