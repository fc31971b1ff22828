/*
 * Binds layout hype_permission_item, a LinearLayout with a label and a switch. bind uses a local
 * helper that finds a child by id or throws naming it, so name is checked before enabled. The
 * constructor is public, so a binding can also be built from views already in hand.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.opera.app.sports.R

/** View binding of hype_permission_item: a permission's label and its switch. */
class HypePermissionItemBinding(
    private val rootView: LinearLayout,
    val name: TextView,
    val enabled: SwitchCompat,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): HypePermissionItemBinding {
            val root = inflater.inflate(R.layout.hype_permission_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): HypePermissionItemBinding {
            // T is inferred from the constructor parameter each call fills, so a found view of
            // another class fails with a cast error rather than this exception.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return HypePermissionItemBinding(rootView as LinearLayout, find(R.id.name), find(R.id.enabled))
        }
    }
}
