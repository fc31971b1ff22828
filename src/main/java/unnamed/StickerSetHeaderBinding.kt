/*
 * Binds the sticker set header layout: inflate builds the view tree and hands it to bind, which
 * looks up the action area, title and size views and throws on any that is missing.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.opera.app.sports.R

/** View binding of hype_view_sticker_header. */
class StickerSetHeaderBinding(
    private val rootView: FrameLayout,
    val actionArea: LinearLayout,
    val title: TextView,
    val size: TextView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): StickerSetHeaderBinding {
            val root = inflater.inflate(R.layout.hype_view_sticker_header, parent, false)
            // The layout is inflated unattached so parent only lends its layout params; the root
            // is added here just when asked and a parent exists.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): StickerSetHeaderBinding {
            // The exception names the missing view by its resource name.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return StickerSetHeaderBinding(rootView as FrameLayout, find(R.id.action_area), find(R.id.title), find(R.id.size))
        }
    }
}
