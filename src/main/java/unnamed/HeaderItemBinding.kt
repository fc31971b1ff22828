package unnamed

import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** View binding for layout hype_invite_list_header_item: the root is itself the label. */
class HeaderItemBinding(
    @JvmField val rootView: TextView,
    @JvmField val label: TextView
) : ViewBinding {
    override fun getRoot(): TextView = rootView
}
