package unnamed

import android.view.View

/**
 * Lets list holders follow their activity's layout resets (ViewTrackingActivity): a holder whose
 * view is still attached is told through its callback, until the handle is cancelled.
 */
object ViewTracking {
    fun interface Listener {
        fun onTrackingEvent(reset: Boolean)
    }

    class TrackingHandle(private val view: View, private val callback: Callback<*>) {
        private var cancelled = false

        @JvmField
        val listener = Listener { reset ->
            @Suppress("UNCHECKED_CAST")
            if (!cancelled && view.isAttachedToWindow) (callback as Callback<Boolean>).onResult(reset)
        }

        fun cancel() {
            cancelled = true
        }
    }
}
