package unnamed

import androidx.fragment.app.Fragment
import com.opera.hype.chat.EmbeddedChatFragment

/**
 * Looks for a [ChatFragmentBase] among the ancestors, children and siblings of the given fragment,
 * falling back to an [EmbeddedChatFragment] searched the same way.
 */
class FragmentFinder(@JvmField val fragment: Fragment) : Function0<Fragment> {
    /**
     * Tries ChatFragmentBase first and EmbeddedChatFragment second, each in the order self,
     * ancestors, direct children, siblings, so a nearer ancestor wins over a child; an
     * IllegalStateException is the only signal for "not found" at every step.
     */
    override fun invoke(): Fragment {
        val f: Fragment = fragment
        try {
            if (f is ChatFragmentBase) return f
            try {
                // requireParentFragment throws IllegalStateException once the walk reaches a
                // fragment with no parent, which ends the ancestor search and falls through to the
                // child search.
                var parent = f.requireParentFragment()
                while (parent !is ChatFragmentBase) parent = parent.requireParentFragment()
                return parent
            } catch (e: IllegalStateException) {
                try {
                    return try {
                        // Only the direct children are checked, not deeper descendants; the first
                        // match in the manager's list is returned.
                        f.childFragmentManager.fragments.firstOrNull { it is ChatFragmentBase }
                                ?: throw IllegalStateException(
                                        "Couldn't find child fragment of type ${ChatFragmentBase::class}")
                    } catch (e: IllegalStateException) {
                        // The siblings are the parent's children, a list that also holds f itself,
                        // which was already checked above; if f has no parent, this throws and the
                        // search for this type fails.
                        f.requireParentFragment().childFragmentManager.fragments
                                .firstOrNull { it is ChatFragmentBase }
                                ?: throw IllegalStateException(
                                        "Couldn't find sibling fragment of type ${ChatFragmentBase::class}")
                    }
                } catch (e: IllegalStateException) {
                    // This exception is caught by the outer handler below, so its message is
                    // discarded and the EmbeddedChatFragment search runs.
                    throw IllegalStateException("Couldn't find a fragment of type ${ChatFragmentBase::class}")
                }
            }
        } catch (e: IllegalStateException) {
            // no ChatFragmentBase found, try EmbeddedChatFragment instead
        }
        try {
            if (f is EmbeddedChatFragment) return f
            try {
                var parent = f.requireParentFragment()
                while (parent !is EmbeddedChatFragment) parent = parent.requireParentFragment()
                return parent
            } catch (e: IllegalStateException) {
                return try {
                    f.childFragmentManager.fragments.firstOrNull { it is EmbeddedChatFragment }
                            ?: throw IllegalStateException(
                                    "Couldn't find child fragment of type ${EmbeddedChatFragment::class}")
                } catch (e: IllegalStateException) {
                    f.requireParentFragment().childFragmentManager.fragments
                            .firstOrNull { it is EmbeddedChatFragment }
                            ?: throw IllegalStateException(
                                    "Couldn't find sibling fragment of type ${EmbeddedChatFragment::class}")
                }
            }
        } catch (e: IllegalStateException) {
            // This is the only exception that leaves invoke, thrown after both searches fail.
            throw IllegalStateException("Couldn't find a fragment of type ${EmbeddedChatFragment::class}")
        }
    }
}
