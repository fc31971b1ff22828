/*
 * Finds the ChatPanelHost fragment for a given fragment by trying, in order, the fragment itself,
 * its ancestors, its children and then its siblings. It throws IllegalStateException only when all
 * four searches fail.
 */
package unnamed

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda
import com.opera.hype.chat.ChatPanelHost

class ChatPanelHostLocator(val fragment: Fragment) : Lambda<Fragment>(0), Function0<Fragment> {
    override fun invoke(): Fragment {
        val fragment = fragment
        if (fragment is ChatPanelHost) return fragment

        try {
            var parent = fragment.requireParentFragment()
            // requireParentFragment throws IllegalStateException once the root is passed, and the
            // catch below turns that into a move to the child search.
            while (parent !is ChatPanelHost) parent = parent.requireParentFragment()
            return parent
        } catch (e: IllegalStateException) {
        }

        try {
            for (it in fragment.childFragmentManager.fragments) {
                if (it is ChatPanelHost) return it
            }
            // The catch just below takes this throw, so it only ends this step.
            throw IllegalStateException("Couldn't find child fragment of type ${ChatPanelHost::class.java.name}")
        } catch (e: IllegalStateException) {
        }

        try {
            // A fragment with no parent throws here too and falls through to the final error.
            for (it in fragment.requireParentFragment().childFragmentManager.fragments) {
                if (it is ChatPanelHost) return it
            }
            throw IllegalStateException("Couldn't find sibling fragment of type ${ChatPanelHost::class.java.name}")
        } catch (e: IllegalStateException) {
        }

        throw IllegalStateException(
            StringBuilder("Couldn't find a fragment of type ").append(ChatPanelHost::class.java.name).toString()
        )
    }
}
