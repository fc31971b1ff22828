/*
 * Reads a token from a ServiceCallback once, in the constructor, and exposes it as sessionId and
 * through toString().
 */
package unnamed;

import android.os.RemoteException;

public final class SessionIdHolder implements IdentifierSource {
    public final ServiceCallback delegate;
    public final String sessionId;

    public SessionIdHolder(ServiceCallback serviceCallback) {
        this.delegate = serviceCallback;
        String s = null;
        try {
            s = this.delegate.getToken();
        }
        catch(RemoteException e) {
            // A RemoteException is logged and leaves sessionId null, so toString() can return
            // null; other exceptions propagate out of the constructor.
            AdLogger.logError("", e);
        }

        this.sessionId = s;
    }

    @Override
    public final String toString() {
        return this.sessionId;
    }
}
