/*
 * Binder interface for callbacks: one result that carries ad metadata, plus start, pause, resume
 * and stop events.
 */
package unnamed;

import android.os.IInterface;

public interface ICallbackListener extends IInterface {
    void onResult(final AdMetadata adMetadata);
    void onStart();
    void onPause();
    void onResume();
    void onStop();
}
