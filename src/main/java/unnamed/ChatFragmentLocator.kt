/*
 * Finds the nearest ChatInputFragment around a given fragment and returns it through invoke. The
 * fragment itself wins; otherwise its ancestors are searched, then its own children, then its
 * siblings. Each stage falls through to the next on IllegalStateException, and fail raises an
 * error when nothing matches.
 */
package unnamed

import androidx.fragment.app.Fragment
import com.opera.hype.chat.ChatInputFragment

class ChatFragmentLocator(val fragment: Fragment) : Function0<Any> {
    override fun invoke(): Any {
        var current = fragment
        if (current !is ChatInputFragment) {
            try {
                var parent = current.requireParentFragment()
                // requireParentFragment throws once the top is passed, which ends the climb with
                // current still the original fragment for the child search.
                while (parent !is ChatInputFragment) {
                    parent = parent.requireParentFragment()
                }
                current = parent
            } catch (ignore: IllegalStateException) {
                try {
                    current = current.childFragmentManager.fragments.filterIsInstance<ChatInputFragment>().firstOrNull()
                        ?: throw IllegalStateException("Couldn't find child fragment of type " + ChatInputFragment::class)
                } catch (ignore: IllegalStateException) {
                    try {
                        // A fragment without a parent also throws here, which leads to fail.
                        current = current.requireParentFragment().childFragmentManager.fragments.filterIsInstance<ChatInputFragment>().firstOrNull()
                            ?: throw IllegalStateException("Couldn't find sibling fragment of type " + ChatInputFragment::class)
                    } catch (ignore: IllegalStateException) {
                        fail()
                    }
                }
            }
        }
        return current
    }

    private fun fail(): Nothing {
        error("Couldn't find a fragment of type " + ChatInputFragment::class)
    }
}
