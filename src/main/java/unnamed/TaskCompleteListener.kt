/*
 * Completion handler whose action depends on type. With 0 it cancels the ScheduledFuture in
 * instance without interrupting it. With any other value it treats instance as a
 * FirebaseIntegration and, on success while settings are enabled, loads the config and uploads the
 * task's string result with the client id.
 */
package unnamed

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.ScheduledFuture

class TaskCompleteListener(@JvmField val instance: Any, @JvmField val type: Int) : OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        when (type) {
            0 -> {
                (instance as ScheduledFuture<*>).cancel(false)
            }
            else -> {
                val integration = instance as FirebaseIntegration
                // A failed task is ignored, and no upload is attempted.
                if (task.isSuccessful) {
                    val token = task.result as String
                    if (integration.settings.enabled) {
                        val configStore = integration.configStore
                        configStore.load()
                        val clientId = configStore.config.clientId ?: ""
                        integration.tokenUploader.upload(token, clientId)
                    }
                }
            }
        }
    }
}
