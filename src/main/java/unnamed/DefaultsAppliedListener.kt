package unnamed

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Applies the remote config once its defaults (R.xml.remote_config_defaults) are in, so the app's settings follow
 * the defaults from the first start, before any fetch completes.
 */
class DefaultsAppliedListener(val config: FirebaseRemoteConfig, val applier: RemoteConfigApplier) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        applier.bootStatus = task.isSuccessful
        applier.applyRemoteConfig(config)
    }
}
