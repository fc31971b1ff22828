/*
 * Supplies the fragment's grandparent, and throws if the fragment has no parent or the parent has
 * none.
 */
package unnamed

import androidx.fragment.app.Fragment

class GrandparentFragmentProvider(private val fragment: MatchEventsFragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment.parentFragment!!.requireParentFragment()
    }
}
