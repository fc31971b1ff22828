/*
 * Binds the hype_gif_view layout, which has a ViewFlipper, a placeholder image and the GIF image
 * under a ConstraintLayout root. inflate inflates the layout unattached, adds the root to the
 * parent when asked and one is given, and then calls bind. bind resolves each child by id in
 * constructor order, and the first missing id throws a NullPointerException that names its
 * resource.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ViewFlipper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.opera.app.sports.R
import com.google.android.material.imageview.ShapeableImageView

/** View binding of hype_gif_view: the flipper between the placeholder and the GIF. */
class GifItemBinding(
    private val rootView: ConstraintLayout,
    val lFlipper: ViewFlipper,
    val lPlaceholder: ImageView,
    val lGifView: ShapeableImageView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GifItemBinding {
            val root = inflater.inflate(R.layout.hype_gif_view, parent, false)
            // With a null parent, the add is skipped even when attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): GifItemBinding {
            // The view type to expect is inferred from the constructor parameter each call fills.
            // A missing child throws instead of returning null.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return GifItemBinding(
                rootView as ConstraintLayout,
                find(R.id.flipper),
                find(R.id.gif_placeholder),
                find(R.id.gif_image_view),
            )
        }
    }
}
