package unnamed

import androidx.fragment.app.Fragment as g

class FragmentManagerHolder(fragment: FootballMainFragment) {
    /**
     * Exposes the given fragment itself, typed as g.
     */
    val fragmentManager: g = fragment
}
