/*
 * Layout listener that, after each layout, checks whether the owner's text needs more lines than
 * maxLines allows and posts a DeferredViewAction with that flag.
 */
package unnamed

import android.view.View

class EllipsizeLayoutListener(
    val owner: HypeChatTextItem,
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(view: View?, left: Int, top: Int, right: Int, bottom: Int,
                                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        val layout = owner.binding.textView.layout
        // A TextView has no layout until it is first measured, so nothing is posted then.
        if (layout != null) {
            val isEllipsized = layout.lineCount > owner.binding.textView.maxLines
            // Posting runs the action later on the view's thread rather than inside the layout
            // callback.
            owner.binding.textView.post(
                DeferredViewAction(1, owner, isEllipsized)
            )
        }
    }
}
