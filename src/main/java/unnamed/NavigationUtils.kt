package unnamed

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment

/**
 * Navigation from the click and dispatch callbacks. A direction is followed only when the current
 * destination knows its action, so a second tap that arrives after the first one navigated away is ignored
 * instead of throwing.
 */
object NavigationUtils {
    @JvmStatic
    fun navController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)

    @JvmStatic
    fun navigate(navController: NavController, directions: NavDirections) {
        val destination = navController.currentDestination ?: return
        if (destination.getAction(directions.actionId) != null) {
            navController.navigate(directions)
        }
    }

    @JvmStatic
    fun navigate(fragment: Fragment, directions: NavDirections) = navigate(navController(fragment), directions)
}
