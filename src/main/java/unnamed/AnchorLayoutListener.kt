package unnamed

import android.view.View

/** Shows [tooltip] at [anchor] once the anchor has been laid out (the first layout pass only). */
class AnchorLayoutListener(private val anchor: View, private val tooltip: Tooltip) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        view.removeOnLayoutChangeListener(this)
        val position = Tooltip.arrowPosition(tooltip)
        tooltip.contentLayout.applyMargins(start = position.x.toInt(), top = position.y.toInt())
        tooltip.popupWindow.showAsDropDown(anchor, Tooltip.offsetX(tooltip, anchor, 0), Tooltip.offsetY(tooltip, anchor, 0))
    }
}
