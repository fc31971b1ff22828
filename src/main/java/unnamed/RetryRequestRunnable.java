package unnamed;

import androidx.annotation.NonNull;

/**
 * Posted for a rule-filtered load failure that may be retried: a request still active loads again;
 * one no longer active (finished meanwhile) is left alone. error and alreadyCached are those of the
 * failure being retried.
 */
public final class RetryRequestRunnable implements Runnable {
    @NonNull
    public final AdLoaderBase.PendingRequest request;
    public final boolean alreadyCached;
    @NonNull
    public final String error;

    public RetryRequestRunnable(@NonNull AdLoaderBase.PendingRequest request, boolean alreadyCached, @NonNull String error) {
        this.request = request;
        this.alreadyCached = alreadyCached;
        this.error = error;
    }

    @Override
    public void run() {
        if (request.active) {
            request.onStart();
        }
    }
}
