/*
 * Supplies this fragment's parent fragment on demand, throwing when none exists.
 */
package unnamed

import androidx.fragment.app.Fragment

class ParentFragmentProvider3(private val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment.requireParentFragment()
}
