package unnamed

import android.view.Window

/** The window of the live MainActivity, null when none. */
object WindowHolder {
    @JvmField
    var current: Window? = null
}
