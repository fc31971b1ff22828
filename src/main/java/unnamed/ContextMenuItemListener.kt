/*
 * Forwards a click to the view with the item captured at construction rather than the clicked
 * item, and returns the view's result.
 */
package unnamed

import android.view.MenuItem
import com.opera.hype.view.BottomContextMenuView

class ContextMenuItemListener(
    val view: BottomContextMenuView,
    val menuItem: MenuItem
) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return view.onMenuItemClick(menuItem)
    }
}
