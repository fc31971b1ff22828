/*
 * Binder-style interface with a single no-argument onComplete callback.
 */
package unnamed;

import android.os.IInterface;

public interface CompletionCallback2 extends IInterface {
    void onComplete();
}
