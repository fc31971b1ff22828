package unnamed

import androidx.fragment.app.Fragment

class FragmentManagerHolder(fragment: FootballMainFragment) {
    /**
     * Exposes the given fragment itself, typed as Fragment.
     */
    val fragmentManager: Fragment = fragment
}
