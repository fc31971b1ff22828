/*
 * Wraps layout hype_ie_emoji, whose root is a lone TextView. inflate builds the view and passes it
 * to bind, which only casts it because there are no child views to look up.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.opera.app.sports.R

/** View binding for layout hype_ie_emoji: one emoji cell. */
class HypeIeEmojiBinding private constructor(private val rootView: TextView) : ViewBinding {

    override fun getRoot(): TextView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): HypeIeEmojiBinding {
            val root = inflater.inflate(R.layout.hype_ie_emoji, parent, false)
            // With a null parent, attachToParent does nothing and the view comes back unattached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): HypeIeEmojiBinding = HypeIeEmojiBinding(rootView as TextView)
    }
}
