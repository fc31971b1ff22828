/*
 * A Binder IInterface with success and failure callbacks, each given a CallbackPayload.
 */
package unnamed;

import android.os.IInterface;

public interface ResultCallback7 extends IInterface {
    void onSuccess(CallbackPayload payload);

    void onFailure(CallbackPayload payload);
}
