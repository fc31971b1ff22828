package unnamed

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager

/** The update info came (or failed): a result goes to the manager's offer; a failure only ends the request. */
class UpdateInfoListener(
    private val manager: InAppUpdateManager,
    private val client: AppUpdateManager,
) : OnCompleteListener<AppUpdateInfo> {
    override fun onComplete(task: Task<AppUpdateInfo>) {
        if (task.isSuccessful) {
            manager.offer(task.result, client)
        } else {
            manager.pendingTask = null
        }
    }
}
