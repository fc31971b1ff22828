package unnamed

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class ConfigFetchCompleteListener(
    private val owner: LifecycleOwner,
    private val outer: DailyCheckObserver,
    private val timestamp: Long,
    private val config: ConfigConfig,
    private val parentOuter: RemoteConfigApplier
) : OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        // The check time is recorded only when the task succeeded and the current lifecycle state
        // is at most CREATED.
        if (task.isSuccessful && Lifecycle.State.CREATED.isAtLeast(owner.lifecycle.currentState)) {
            outer.lastCheckTime = timestamp
            val primaryTask = config.primary.get()
            val secondaryTask = config.secondary.get()
            // Both config tasks start before waiting, and the callback runs on the config executor
            // after both finish, even if either fails.
            Tasks.whenAllComplete(
                primaryTask,
                secondaryTask
            ).continueWithTask(
                config.executor,
                TaskCallbackAdapter(config, primaryTask, secondaryTask)
            ).addOnCompleteListener(
                ConfigCompleteListener(
                    config,
                    parentOuter
                )
            )
        }
    }
}
