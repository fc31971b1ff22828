/*
 * Builds one app-wide lifecycle from activity callbacks. Start and resume calls raise counters,
 * and when a counter reaches one the registry gets ON_START or ON_RESUME. Each event is sent only
 * while its pending flag is still set. A resume that reaches one after that flag is cleared
 * cancels the queued delayed-pause runnable instead.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Handler

object AppLifecycleOwner : LifecycleOwner {
    var handler: Handler? = null
    val registry: LifecycleRegistry = LifecycleRegistry(this)
    val delayedPauseRunnable = DelayedPauseRunnable(this, 3)
    var startedActivityCount = 0
    var resumedActivityCount = 0
    /**
     * Both flags start true, so each event is sent on the first move to one and then suppressed.
     */
    var pendingFirstResume = true
    var pendingFirstStart = true

    // Receives start and resume notifications from activities
    val activityCallbacks: ActivityCallbacks = object : ActivityCallbacks {
        override fun onResume() {
            activityResumed()
        }

        override fun onStart() {
            val count = startedActivityCount + 1
            startedActivityCount = count
            if (count == 1 && pendingFirstStart) {
                registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
                pendingFirstStart = false
            }
        }
    }

    fun activityResumed() {
        val count = resumedActivityCount + 1
        resumedActivityCount = count
        if (count == 1) {
            if (pendingFirstResume) {
                registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
                pendingFirstResume = false
            } else {
                // handler must be set before this branch runs, or the !! throws.
                handler!!.removeCallbacks(delayedPauseRunnable)
            }
        }
    }

    override fun getLifecycle(): Lifecycle {
        return registry
    }

    object Registrar {
        @JvmStatic
        fun registerCallbacks(activity: Activity, callback: Application.ActivityLifecycleCallbacks) {
            activity.registerActivityLifecycleCallbacks(callback)
        }
    }
}
