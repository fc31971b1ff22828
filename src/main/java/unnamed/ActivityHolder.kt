package unnamed

import android.app.Activity
import java.lang.ref.WeakReference

/** A weak hold on an activity, so holding it does not keep the activity alive. */
class ActivityHolder(activity: Activity) {
    @JvmField
    val activityRef = WeakReference(activity)

    companion object {
        /** The activity that ran the home set-up last. */
        @JvmField
        var current: Activity? = null
    }
}
