/*
 * Forwards every global layout pass of the observed view tree to owner.onLayoutChanged.
 */
package unnamed

import android.view.ViewTreeObserver

class LayoutListener(
    @JvmField val owner: LayoutHost
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() = owner.onLayoutChanged()
}
