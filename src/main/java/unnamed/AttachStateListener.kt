/*
 * Disposes the given callback when the view detaches from its window, removing itself first so
 * later detaches no longer reach it.
 */
package unnamed

import android.view.View

internal class AttachStateListener(
    private val view: View,
    private val detachCallback: Disposable2
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {}
    override fun onViewDetachedFromWindow(v: View) {
        view.removeOnAttachStateChangeListener(this)
        detachCallback.dispose()
    }
}
