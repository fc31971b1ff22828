package unnamed

import android.app.Activity
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The chat activity that is shown now: MainActivity attaches itself when created and detaches
 * when the chat stops. Only a weak reference is kept, so a finished activity is not held.
 */
@Singleton
class StateStorage @Inject constructor() {
    private var attached: WeakReference<Activity>? = null

    fun attach(activity: Activity) {
        attached = WeakReference(activity)
    }

    /** Only the activity that is attached can detach itself; a newer one stays attached. */
    fun detach(activity: Activity) {
        if (attached?.get() === activity) {
            attached = null
        }
    }
}
