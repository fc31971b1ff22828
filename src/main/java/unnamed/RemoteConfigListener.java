/*
 * Callback invoked with a non-null namespace and a non-null Firebase remote config update object.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface RemoteConfigListener<T, U> {
	void onConfigUpdate(@NonNull String namespace, @NonNull com.google.firebase.remoteconfig.internal.b configUpdate);
}
