package unnamed

import androidx.navigation.NavController
import androidx.navigation.NavDirections

/** The chat screens' navigation call: navigates only when the current destination has the action. */
fun NavController.navigateHype(directions: NavDirections) = safeNavigate(directions)
