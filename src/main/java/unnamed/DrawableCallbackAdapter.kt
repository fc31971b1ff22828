/*
 * Passes a Drawable's callbacks to DrawableState. Invalidation bumps a counter and refreshes the
 * stored size, while scheduled runnables are posted to and removed from a shared handler.
 */
package unnamed

import android.graphics.drawable.Drawable

class DrawableCallbackAdapter(private val state: DrawableState) :
    Drawable.Callback {

    override fun invalidateDrawable(d: Drawable) {
        state.invalidateCount.value += 1
        state.size.value = state.target.run {
            // The size comes from state.target, not the argument. A negative intrinsic dimension,
            // such as -1 for a drawable without one, gives Size.Unspecified.
            if (intrinsicWidth >= 0 && intrinsicHeight >= 0) {
                Size(intrinsicWidth.toFloat(), intrinsicHeight.toFloat())
            } else {
                Size.Unspecified
            }
        }
    }

    override fun scheduleDrawable(d: Drawable, what: Runnable, time: Long) {
        DrawableSupport.handler.value.postAtTime(what, time)
    }

    override fun unscheduleDrawable(d: Drawable, what: Runnable) {
        DrawableSupport.handler.value.removeCallbacks(what)
    }
}
