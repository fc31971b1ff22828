/*
 * Forwards a click on a view to ViewSupport.handleClick.
 */
package unnamed

import android.view.View

object ViewActionHelper {
    fun onClickView(view: View, listener: ViewListener?) {
        ViewSupport.handleClick(view)
    }
}
