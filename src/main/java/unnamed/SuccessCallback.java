/*
 * Callback invoked with a non-null assertion token on success.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface SuccessCallback {
    void onSuccess(@NonNull String assertionToken);
}
