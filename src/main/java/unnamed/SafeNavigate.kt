package unnamed

import androidx.navigation.NavController
import androidx.navigation.NavDirections

/**
 * Navigates only when the current destination (or a graph above it) has the action, so a second
 * tap after the screen has already moved on is ignored instead of throwing.
 */
fun NavController.safeNavigate(directions: NavDirections) {
    if (currentDestination?.getAction(directions.actionId) != null) {
        navigate(directions)
    }
}
