/*
 * Binds hype_row_stickers: inflate creates the FrameLayout root, and bind finds the single
 * RecyclerView that this binding holds.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.opera.app.sports.R

/** View binding of hype_row_stickers. */
class HypeRowStickersBinding(
    private val rootView: FrameLayout,
    val recyclerView: RecyclerView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): HypeRowStickersBinding {
            val root = inflater.inflate(R.layout.hype_row_stickers, parent, false)
            // With a null parent the safe call skips attaching, so the root comes back detached
            // even when attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): HypeRowStickersBinding {
            // A missing recycler_view fails with a NullPointerException whose message holds the
            // resource name of that id.
            val recyclerView: RecyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.recycler_view))
            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return HypeRowStickersBinding(rootView as FrameLayout, recyclerView)
        }
    }
}
