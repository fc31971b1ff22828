package unnamed;

import androidx.annotation.NonNull;

/**
 * Answers a config request without asking the server: the callback gets a null reply. kind 13 is
 * the only kind its callers use (placements the server never serves).
 */
public final class ResponseTask implements Runnable {
    @NonNull
    public final Callback callback;
    public final int kind;

    public ResponseTask(@NonNull Callback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.onResult(null);
    }
}
