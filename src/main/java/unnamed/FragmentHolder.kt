/*
 * Holds a FootballMainFragment, exposing it only as a plain Fragment.
 */
package unnamed

import androidx.fragment.app.Fragment

class FragmentHolder(
    fragment: FootballMainFragment
) {
    val fragment: Fragment = fragment
}
