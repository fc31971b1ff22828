/*
 * Callback that receives a non-null Bundle and a non-null source path.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;

public interface BundleCallback {
    void acceptBundle(@NonNull Bundle state, @NonNull String sourcePath);
}
