/*
 * Binds the wide create-sticker layout: inflate builds the tree from hype_stickers_create_btn_wide
 * and passes the root to bind, which finds the hype_stickers_create_new button or throws.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.opera.app.sports.R

/**
 * View binding of hype_stickers_create_btn_wide. The button has the create-sticker id, so the
 * sticker input offers its pick-or-take-image menu on it.
 */
class StickersCreateBtnWideBinding(
    private val rootView: FrameLayout,
    val button: Button,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): StickersCreateBtnWideBinding {
            val root = inflater.inflate(R.layout.hype_stickers_create_btn_wide, parent, false)
            // Inflated without attaching so parent only supplies layout params; the root is added
            // here only when asked and a parent exists.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): StickersCreateBtnWideBinding {
            val button: Button = ViewBindings.findChildViewById(rootView, R.id.hype_stickers_create_new)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.hype_stickers_create_new))
            // The root must be a FrameLayout, or the cast throws.
            return StickersCreateBtnWideBinding(rootView as FrameLayout, button)
        }
    }
}
