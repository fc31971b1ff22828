package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** The activity this fragment is attached to; throws when it is not attached. */
fun Fragment.hostActivity(): FragmentActivity = requireActivity()

/** True on tablet-sized screens (smallest width of 600dp or more), where the football screens show no close button. */
fun Fragment.isTabletMode(): Boolean = resources.configuration.smallestScreenWidthDp >= 600
