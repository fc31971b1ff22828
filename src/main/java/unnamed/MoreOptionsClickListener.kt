package unnamed

import android.view.View
import android.widget.PopupMenu
import com.opera.hype.view.BottomContextMenuView

/** The "more" button of BottomContextMenuView: lists the overflow items in a popup menu anchored on the button. */
class MoreOptionsClickListener(private val menuView: BottomContextMenuView, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val popup = PopupMenu(view.context, view)
        menuView.overflowItems.forEach { item ->
            popup.menu.add(item.groupId, item.itemId, item.order, item.title).apply {
                icon = item.icon
                isEnabled = item.isEnabled
            }
        }
        popup.setOnMenuItemClickListener { clicked ->
            menuView.overflowItems.firstOrNull { it.itemId == clicked.itemId }
                ?.let { menuView.onMenuItemClick(it) } ?: false
        }
        popup.show()
    }
}
