/*
 * Binds hype_stickers_create_btn_square: inflate creates the FrameLayout root, and bind finds its
 * one image button.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.opera.app.sports.R

/** View binding of hype_stickers_create_btn_square. */
class HypeStickersCreateBtnSquareBinding(
    private val rootView: FrameLayout,
    val hypeStickersCreateNew: ImageButton,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): HypeStickersCreateBtnSquareBinding {
            val root = inflater.inflate(R.layout.hype_stickers_create_btn_square, parent, false)
            // A null parent skips attaching here, so the root is returned detached even when
            // attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): HypeStickersCreateBtnSquareBinding {
            // A missing hype_stickers_create_new fails with a NullPointerException that holds the
            // id's resource name.
            val button: ImageButton = ViewBindings.findChildViewById(rootView, R.id.hype_stickers_create_new)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.hype_stickers_create_new))
            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return HypeStickersCreateBtnSquareBinding(rootView as FrameLayout, button)
        }
    }
}
