/*
 * Receives connection callbacks for an API client and routes results back through its owning host.
 * Failures are posted to the owner's handler as a ConnectionResultRunnable rather than handled
 * inline. The result is later delivered to the client connection registered under apiKey.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Set;

public final class SignInConnectionListener implements ClientCallbacks.ConnectionCallbacks, ConnectionFailedListener {

    /**
     * Host supplying the handler used for posting and the clientsByKey map used for lookup.
     */
    public final ClientHost owner;

    public SignInClient client;

    /**
     * Start out null or false and are set outside the methods shown here.
     */
    public Set pendingScopes;

    public boolean resolving;

    public final ApiCallbacks callbacks;

    public final ListenerKey apiKey;

    public SignInConnectionListener(ClientHost owner, ApiCallbacks callbacks, ListenerKey apiKey) {
        this.owner = owner;
        client = null;
        pendingScopes = null;
        resolving = false;

        this.callbacks = callbacks;
        this.apiKey = apiKey;
    }



    @Override
    public final void onConnectionFailed(@NonNull ConnectionResult result) {
        // Posting moves the handling onto the handler's thread instead of the caller's.
        owner.handler.post(new ConnectionResultRunnable(this, result));
    }


    public final void dispatchConnectionResult(ConnectionResult result) {
        // A result for a key with no registered connection is silently dropped.
        ApiClientConnection connection = (ApiClientConnection) owner.clientsByKey.get(apiKey);
        if (connection != null) {
            connection.onConnectionResult(result);
        }
    }


}
