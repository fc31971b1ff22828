/*
 * Delivers a connection result to the client registered under the listener's API key, meant to run
 * as a posted task. When the result code is 0 it marks the listener as resolving and asks the
 * callbacks for the remote service. Sign-in clients use the stored account handle and scopes;
 * other clients use no account and their connectionless scopes. Any other code, or a
 * SecurityException from the service request, ends in onConnectionResult on the client.
 */
package unnamed;

import android.util.Log;

public final class ConnectionResultRunnable implements Runnable {
    public final SignInConnectionListener holder;
    public final ak1 connectionResult;

    public ConnectionResultRunnable(SignInConnectionListener holder, ak1 connectionResult) {
        this.holder = holder;
        this.connectionResult = connectionResult;
    }

    @Override
    public final void run() {
        SignInConnectionListener holder = this.holder;
        ApiClientConnection manager = (ApiClientConnection) holder.owner.clients.get(holder.apiKey);
        // The client may have been removed from the owner's map before this task ran, so a missing
        // entry drops the result.
        if (manager == null) {
            return;
        }
        ak1 result = this.connectionResult;
        if (result.b == 0) {
            SignInConnectionListener holder2 = this.holder;
            holder2.resolving = true;
            ServiceApi.AccountAccessor callbacks = holder2.callbacks;
            if (callbacks.requiresSignIn()) {
                SignInConnectionListener holder3 = this.holder;
                AccountHandle iAccountAccessor;
                // resolving was just set to true on this same holder, so in practice the call is
                // skipped only when no account handle is stored yet.
                if (!holder3.resolving || (iAccountAccessor = holder3.client) == null) {
                    return;
                }
                callbacks.getRemoteService(iAccountAccessor, holder3.pendingScopes);
                return;
            }
            try {
                callbacks.getRemoteService(null, callbacks.getScopesForConnectionlessNonSignIn());
                return;
            } catch (SecurityException e) {
                Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                callbacks.disconnect("Failed to get service from broker.");
                // After disconnecting, the client is told of a failure with code 10 instead of the
                // original result, so it does not treat the connection as usable.
                manager.onConnectionResult(new ak1(10), null);
                return;
            }
        }
        manager.onConnectionResult(result, null);
    }
}
