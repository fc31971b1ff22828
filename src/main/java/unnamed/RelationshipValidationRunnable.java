/*
 * Carries one relationship-validation result (code, URI, verified flag and extras) and, when run,
 * passes it unchanged to the callback held by the wrapper. The result is therefore delivered on
 * whichever thread runs it.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

public final class RelationshipValidationRunnable implements Runnable {

    public final CallbackWrapper listener;
    public final int result;
    public final Uri uri;
    public final boolean verified;
    public final Bundle extras;

    public RelationshipValidationRunnable(CallbackWrapper listener, int result, Uri uri, boolean verified, Bundle extras) {
        this.listener = listener;
        this.result = result;
        this.uri = uri;
        this.verified = verified;
        this.extras = extras;
    }

    @Override
    public final void run() {
        listener.callback.onRelationshipValidationResult(result, uri, verified, extras);
    }
}
