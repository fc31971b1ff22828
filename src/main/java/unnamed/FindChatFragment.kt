/*
 * Locates the ChatInputFragment related to a given fragment, trying the fragment itself, then its
 * ancestors, its children, and finally its siblings; each stage signals failure with
 * IllegalStateException, which moves the search to the next stage.
 */
package unnamed

import androidx.fragment.app.Fragment
import com.opera.hype.chat.ChatInputFragment

class FindChatFragment(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        try {
            if (fragment is ChatInputFragment) return fragment

            return try {
                // search the chain of parents
                var parent = fragment.requireParentFragment()
                // Ends only when an ancestor matches; at the root, requireParentFragment throws
                // and the children search starts.
                while (parent !is ChatInputFragment) {
                    parent = parent.requireParentFragment()
                }
                parent
            } catch (e: IllegalStateException) {
                try {
                    // search the children
                    fragment.childFragmentManager.fragments.firstOrNull {
                        it is ChatInputFragment
                    } ?: error("Couldn't find child fragment of type ${ChatInputFragment::class}")
                } catch (e: IllegalStateException) {
                    // search the siblings
                    fragment.requireParentFragment().childFragmentManager.fragments.firstOrNull {
                        it is ChatInputFragment
                    } ?: error("Couldn't find sibling fragment of type ${ChatInputFragment::class}")
                }
            }
        } catch (e: IllegalStateException) {
            // Any failure, including a sibling search with no parent, becomes this single error.
            error("Couldn't find a fragment of type ${ChatInputFragment::class}")
        }
    }
}
