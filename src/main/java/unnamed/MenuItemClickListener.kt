package unnamed

import android.view.MenuItem
import android.view.View
import com.opera.hype.view.BottomContextMenuView

/**
 * Click listener of a menu button, switching on [kind]: 10 is a button of BottomContextMenuView
 * ([first]) standing for the menu item [second], whose click goes to the view's item listener.
 */
class MenuItemClickListener(private val kind: Int, private val first: Any, private val second: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            10 -> (first as BottomContextMenuView).onMenuItemClick(second as MenuItem)
            else -> throw IllegalArgumentException("Unknown menu click kind $kind")
        }
    }
}
