/*
 * Binds hype_save_sticker_fragment: inflate creates the ConstraintLayout root, and bind resolves
 * five child views. The constructor is private, so instances come only from bind.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.opera.app.sports.R

/** View binding for layout hype_save_sticker_fragment. */
class HypeSaveStickerFragmentBinding private constructor(
    private val rootView: ConstraintLayout,
    val actionBack: View,
    val saveSticker: View,
    val checkbox: CheckBox,
    val stickerPreview: ImageView,
    val deleteIcon: View,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): HypeSaveStickerFragmentBinding {
            val root = inflater.inflate(R.layout.hype_save_sticker_fragment, parent, false)
            // A null parent skips attaching here, so the root is returned detached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * ViewCompat.requireViewById throws IllegalArgumentException rather than
         * NullPointerException when an id is not found. The arguments are evaluated top to bottom,
         * so the first missing view stops the others from being looked up. The type of each lookup
         * is taken from the constructor parameter it fills.
         */
        @JvmStatic
        fun bind(rootView: View) = HypeSaveStickerFragmentBinding(
            rootView as ConstraintLayout,
            ViewCompat.requireViewById(rootView, R.id.action_back),
            ViewCompat.requireViewById(rootView, R.id.save_sticker),
            ViewCompat.requireViewById(rootView, R.id.checkbox),
            ViewCompat.requireViewById(rootView, R.id.sticker_preview),
            ViewCompat.requireViewById(rootView, R.id.delete_icon),
        )
    }
}
