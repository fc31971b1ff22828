package unnamed

import android.app.Activity
import java.lang.ref.WeakReference

/** The activity in the foreground (set on resume, cleared on pause); [onResumed] runs when the app comes back to it. */
object ForegroundTracker {
    @JvmField
    var activityRef: WeakReference<Activity>? = null

    @JvmField
    var resumed = false

    /** Foreground listeners (the tracked activity back on screen). */
    @JvmField
    val listeners = ListenerList<Runnable>()

    @JvmStatic
    fun onResumed() {
        val iterator = listeners.ListenerIterator()
        while (iterator.hasNext()) {
            (iterator.next() as Runnable).run()
        }
    }
}
