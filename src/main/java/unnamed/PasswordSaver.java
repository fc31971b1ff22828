/*
 * Declares an asynchronous password save that returns a Task of the result.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

public interface PasswordSaver {
    @NonNull
    Task<SavePasswordResult> savePassword(@NonNull ParcelableDescriptor savePasswordRequest);
}
