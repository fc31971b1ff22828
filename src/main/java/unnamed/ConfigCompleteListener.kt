/*
 * When a remote-config task finishes, records its success on the applier, then applies the config
 * whether or not the task succeeded.
 */
package unnamed

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class ConfigCompleteListener(val config: FirebaseRemoteConfig, val out: RemoteConfigApplier) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        val applier = out
        val currentConfig = config
        applier.remoteStatus = task.isSuccessful
        applier.applyRemoteConfig(currentConfig)
    }

}
