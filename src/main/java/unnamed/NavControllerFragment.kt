package unnamed

import com.opera.app.sports.R

open class NavControllerFragment : BaseFragment() {

    private lateinit var backPressedCallback: BackPressedCallback

    final override fun onViewCreated(navController: DestinationRegistry) {
        backPressedCallback = BackPressedCallback(navController)
        // Bound to the view lifecycle, so the callback is removed along with the view.
        this.backPressedDispatcher().addCallbackForOwner(this.viewLifecycleOwner, backPressedCallback)
        navController.addListener(BackPressedNavListener(this))
    }

    final override fun onNavControllerReleased() {
    }

    /**
     * Any destination other than these four counts as top-level.
     */
    open fun isTopLevelDestination(destinationId: Int): Boolean {
        return destinationId != R.id.footballScores
                && destinationId != R.id.footballOnboarding
                && destinationId != R.id.footballSuggestedTeams
                && destinationId != R.id.footballSetFavouriteTeam
    }

    /**
     * Created disabled; it turns itself off once popBackStack has nothing to pop, so later back
     * presses go to other callbacks.
     */
    class BackPressedCallback(val navController: DestinationRegistry) : unnamed.BackPressedCallback(false) {
        override fun handleOnBackPressed() {
            if (!navController.popBackStack()) {
                this.setEnabled(false)
            }
        }
    }

    companion object {
    }
}
