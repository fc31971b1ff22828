package unnamed;

import androidx.annotation.NonNull;

import com.opera.app.sports.api.ApiInterface;

import org.json.JSONObject;

import java.util.UUID;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Response;

/**
 * Sends an EventBatch (run off the main thread): the request object with the events marked with
 * id, POSTed to log_session_events on the news client. True when the server took them.
 */
public final class BatchRequestTask implements Callable<Boolean> {
    @NonNull
    public final EventBatch batch;
    @NonNull
    public final JSONObject request;
    @NonNull
    public final UUID id;

    public BatchRequestTask(@NonNull EventBatch batch, @NonNull JSONObject request, @NonNull UUID id) {
        this.batch = batch;
        this.request = request;
        this.id = id;
    }

    @Override
    public Boolean call() {
        try {
            batch.store.writeTo(request, id);
            RequestBody body = RequestBody.create(request.toString(),
                    MediaType.parse("application/json; charset=utf-8"));
            ApiInterface api = AppServices.getSportsApiClient().newsClient.create(ApiInterface.class);
            Response<Void> response = api.sendFeedbackEvents(body, batch.realtime,
                    System.currentTimeMillis() / 1000L).execute();
            return response.isSuccessful();
        } catch (Exception e) {
            return false;
        }
    }
}
