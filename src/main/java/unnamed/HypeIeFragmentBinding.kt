/*
 * Binds the image editor layout hype_ie_fragment and the tutorial overlay inside it. inflate
 * creates the view tree, and bind resolves every listed id up front, so each property of a
 * finished binding holds a live view of its declared class. The overlay's root is found by its id
 * in the outer layout. It is then handed to HypeIeCutoutTutorialBinding.bind, which looks up the
 * got-it button beneath it.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ViewSwitcher
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.opera.app.sports.R
import com.opera.hype.image.editor.EditImage

/** View binding for layout hype_ie_fragment, the image editor screen. */
class HypeIeFragmentBinding private constructor(
    private val rootView: View,
    val editor: EditImage,
    val actionBack: ImageView,
    val actionDone: ImageView,
    val actionDoneSwitcher: ViewSwitcher,
    val progressBar: ProgressBar,
    val sidebarHistory: View,
    val historyActionUndo: ImageView,
    val historyActionRedo: ImageView,
    val textProps: ViewGroup,
    val textBold: View,
    val textItalic: View,
    val textBackground: View,
    val textAlign: View,
    val textFont: View,
    val cutoutTutorialOverlay: HypeIeCutoutTutorialBinding,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): HypeIeFragmentBinding {
            // Passing parent with attachToRoot false lets the inflater take layout params from
            // parent while returning the layout's own root, which bind needs. Attaching is done by
            // hand on the next line.
            val root = inflater.inflate(R.layout.hype_ie_fragment, parent, false)
            if (attachToParent) parent?.addView(root)
            // bind resolves ids in constructor-argument order, so the first missing id stops it.
            // Each view's class comes from the constructor parameter it fills, so a view with the
            // right id but another class fails with a cast error.
            return bind(root)
        }

        /** Throws, naming the id, when a view is missing. */
        @JvmStatic
        fun bind(rootView: View): HypeIeFragmentBinding = HypeIeFragmentBinding(
            rootView,
            ViewCompat.requireViewById(rootView, R.id.editor),
            ViewCompat.requireViewById(rootView, R.id.action_back),
            ViewCompat.requireViewById(rootView, R.id.action_done),
            ViewCompat.requireViewById(rootView, R.id.action_done_switcher),
            ViewCompat.requireViewById(rootView, R.id.progress_bar),
            ViewCompat.requireViewById(rootView, R.id.sidebar_history),
            ViewCompat.requireViewById(rootView, R.id.history_action_undo),
            ViewCompat.requireViewById(rootView, R.id.history_action_redo),
            ViewCompat.requireViewById(rootView, R.id.text_props),
            ViewCompat.requireViewById(rootView, R.id.text_bold),
            ViewCompat.requireViewById(rootView, R.id.text_italic),
            ViewCompat.requireViewById(rootView, R.id.text_background),
            ViewCompat.requireViewById(rootView, R.id.text_align),
            ViewCompat.requireViewById(rootView, R.id.text_font),
            HypeIeCutoutTutorialBinding.bind(ViewCompat.requireViewById(rootView, R.id.cutout_tutorial_overlay)),
        )
    }
}

/** View binding for layout hype_ie_cutout_tutorial, included in hype_ie_fragment. */
class HypeIeCutoutTutorialBinding private constructor(
    private val rootView: View,
    val cutoutTutorialGotItButton: View,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * This binding has no inflate, so it can only wrap a view that already exists, as
         * HypeIeFragmentBinding.bind does with the overlay; that view must contain
         * cutout_tutorial_got_it_button.
         */
        @JvmStatic
        fun bind(rootView: View) = HypeIeCutoutTutorialBinding(
            rootView,
            ViewCompat.requireViewById(rootView, R.id.cutout_tutorial_got_it_button),
        )
    }
}
