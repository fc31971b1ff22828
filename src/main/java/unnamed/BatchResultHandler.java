package unnamed;

import androidx.annotation.NonNull;

import java.util.UUID;

/**
 * Takes a BatchRequestTask's result on the main thread: the events it sent leave the stores on
 * success (they stay for the next batch otherwise); onSent hears of a success, onDone of every
 * outcome.
 */
public final class BatchResultHandler implements Callback<Boolean> {
    @NonNull
    public final EventBatch batch;
    @NonNull
    public final UUID id;
    @NonNull
    public final Callback<Boolean> onDone;
    @NonNull
    public final Callback<Boolean> onSent;

    public BatchResultHandler(@NonNull EventBatch batch, @NonNull UUID id, @NonNull Callback<Boolean> onDone,
            @NonNull Callback<Boolean> onSent) {
        this.batch = batch;
        this.id = id;
        this.onDone = onDone;
        this.onSent = onSent;
    }

    @Override
    public void onResult(Boolean success) {
        boolean ok = success != null && success;
        batch.store.unmark(id, ok);
        if (ok) {
            onSent.onResult(true);
        }
        onDone.onResult(ok);
    }
}
