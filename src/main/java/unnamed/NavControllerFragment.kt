/*
 * A football main fragment that sends system back presses to its NavController. When
 * observeBackPress runs, it registers a back callback that pops the navigation back stack and
 * attaches a destination listener to the controller. isTopLevelDestination treats every
 * destination except four onboarding and scores screens as top-level.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavController
import com.opera.app.sports.R

open class NavControllerFragment : FootballMainFragment() {

    /**
     * Assigned only in observeBackPress, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var backPressedCallback: BackPressedCallback

    final override fun observeBackPress(navController: NavController) {
        backPressedCallback = BackPressedCallback(navController)
        // Bound to the view lifecycle, so the dispatcher drops the callback when the view is
        // destroyed.
        this.onBackPressedDispatcher.addCallback(this.viewLifecycleOwner, backPressedCallback)
        navController.addOnDestinationChangedListener(BackPressedNavListener(this))
    }

    fun onNavControllerReleased() {
    }

    /**
     * Any id outside the four listed returns true; footballScores, for example, returns false.
     */
    open fun isTopLevelDestination(destinationId: Int): Boolean {
        return destinationId != R.id.footballScores
                && destinationId != R.id.footballOnboarding
                && destinationId != R.id.footballSuggestedTeams
                && destinationId != R.id.footballSetFavouriteTeam
    }

    /**
     * Starts disabled, so it intercepts back presses only after something enables it.
     */
    class BackPressedCallback(val navController: NavController) : androidx.activity.OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            // When there is nothing left to pop, the callback disables itself so later presses
            // reach the next handler.
            if (!navController.popBackStack()) {
                this.isEnabled = false
            }
        }
    }

    companion object {
        /** Opens at [target]; FootballMainFragment reads it from the "target_screen" argument. */
        fun newInstance(target: Target): NavControllerFragment = NavControllerFragment().apply {
            arguments = Bundle().apply { putParcelable("target_screen", target) }
        }
    }
}
