package unnamed

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Runs once the new fetch interval is set: fetches, activates, then applies (ConfigCompleteListener).
 */
class FetchCompleteListener(val config: FirebaseRemoteConfig, val applier: RemoteConfigApplier) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        config.fetchAndActivate().addOnCompleteListener(ConfigCompleteListener(config, applier))
    }
}
