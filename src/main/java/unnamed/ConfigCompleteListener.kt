package unnamed

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class ConfigCompleteListener(val config: ConfigConfig, val out: RemoteConfigApplier) : OnCompleteListener<Any> {
    override fun onComplete(task: Task<Any>) {
        val applier = out
        val currentConfig = config
        val defaultFlag = RemoteConfigApplier.DEFAULT_FLAG
        // The status is set before applying, so applyRemoteConfig sees whether this fetch
        // succeeded; a failed task still applies the config.
        applier.remoteStatus = task.isSuccessful
        applier.applyRemoteConfig(currentConfig)
    }

}
