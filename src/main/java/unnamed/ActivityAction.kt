package unnamed

import android.app.Activity

/** Work posted for [activity]; [kind] 1: a forced update flow has ended, the activity closes. */
class ActivityAction(private val activity: Activity, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 1 && !activity.isFinishing) activity.finish()
    }
}
