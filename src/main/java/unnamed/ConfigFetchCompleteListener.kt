/*
 * Handles the end of a remote config fetch: after a successful fetch, it records the fetch
 * timestamp on the observer and activates the fetched config, passing the activation result to a
 * ConfigCompleteListener that holds the applier.
 */
package unnamed

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class ConfigFetchCompleteListener(
    private val owner: LifecycleOwner,
    private val outer: DailyCheckObserver,
    private val timestamp: Long,
    private val config: FirebaseRemoteConfig,
    private val parentOuter: RemoteConfigApplier
) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        // CREATED.isAtLeast(current) is true only for DESTROYED, INITIALIZED or CREATED, not for
        // STARTED or RESUMED.
        if (task.isSuccessful && Lifecycle.State.CREATED.isAtLeast(owner.lifecycle.currentState)) {
            outer.lastCheckTime = timestamp
            // The fetched values are activated; the applier then runs whether or not that succeeded.
            config.activate().addOnCompleteListener(
                ConfigCompleteListener(
                    config,
                    parentOuter
                )
            )
        }
    }
}
