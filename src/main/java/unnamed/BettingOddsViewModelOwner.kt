package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

/**
 * The owner of the betting odds view model that the live list and every scores page share: the
 * football host around this fragment, or the activity when there is none.
 */
fun Fragment.bettingOddsViewModelOwner(): ViewModelStoreOwner {
    var fragment: Fragment? = this
    while (fragment != null) {
        if (fragment is FootballMainFragment) return fragment
        fragment = fragment.parentFragment
    }
    return requireActivity()
}
