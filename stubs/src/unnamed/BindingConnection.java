// Plain stand-in for Firebase Instance ID's connection to the Play services messaging service (firebase-iid internals, not available).
package unnamed;

import android.util.Log;

/** The binding to the messaging service: state 1 while binding; a failure ends it (state 4) with its reason. */
public class BindingConnection {
    public int state;
    public int failureCode;
    public String failureReason;

    public synchronized void fail(int code, String reason) {
        Log.w("MessengerIpcClient", "Disconnected: " + reason);
        state = 4;
        failureCode = code;
        failureReason = reason;
    }
}
