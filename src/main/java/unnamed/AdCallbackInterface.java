/*
 * Binder interface with a single no-argument event callback, notifyEvent.
 */
package unnamed;

import android.os.IInterface;

public interface AdCallbackInterface extends IInterface {
    void notifyEvent();
}
