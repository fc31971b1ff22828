/*
 * Binds the buddy-sharing screen and its row layout to their child views by id. A missing child
 * makes the binding fail at once with a NullPointerException that names the id's resource. bind
 * wraps a screen that is already inflated, while Buddy.inflate inflates a row itself.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.imageview.ShapeableImageView
import com.opera.app.sports.R

/** View binding for layout hype_share_with_buddies_fragment, and [Buddy] for its rows (layout hype_buddy_item). */
class ShareWithBuddiesBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val buddies: RecyclerView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    class Buddy private constructor(
        private val rootView: FrameLayout,
        @JvmField val name: TextView,
        @JvmField val avatar: View,
        @JvmField val icon: ShapeableImageView
    ) : ViewBinding {
        override fun getRoot(): FrameLayout = rootView

        companion object {
            @JvmStatic
            fun inflate(inflater: LayoutInflater, parent: ViewGroup?): Buddy {
                // attachToRoot is false, so the list's adapter adds the row later; parent only
                // supplies the layout params.
                val view = inflater.inflate(R.layout.hype_buddy_item, parent, false)
                return Buddy(
                    view as FrameLayout,
                    required(view, R.id.name),
                    required(view, R.id.avatar),
                    required(view, R.id.icon)
                )
            }
        }
    }

    companion object {
        @JvmStatic
        fun bind(view: View) = ShareWithBuddiesBinding(view as FrameLayout, required(view, R.id.buddies))

        /**
         * Searches the views below root but never matches root itself.
         */
        private fun <T : View> required(root: View, id: Int): T =
            ViewBindings.findChildViewById(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
}
