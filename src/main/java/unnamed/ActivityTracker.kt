package unnamed

import android.app.Activity
import java.lang.ref.WeakReference

/** The created launcher activity, held weakly from its onCreate to its onDestroy. */
object ActivityTracker {
    @JvmField
    var activityRef: WeakReference<Activity>? = null
}
