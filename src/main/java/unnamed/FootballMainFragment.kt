/*
 * Hosts the football screens in a bottom-sheet dialog whose view holds a navigation host; the
 * graph starts at onboarding, search or scores depending on the Target passed in the fragment
 * arguments, and navigateTo turns each Target into a navigation call. A destination-change
 * listener records the current destination and its arguments. navigateTo uses that record to avoid
 * reopening the same team, tournament or match page. The listener also reports back-stack changes
 * to an optional NavigationListener. Back presses pop the navigation back stack first and fall
 * back to onReturnAction. setBackPressHandler and oscoreRemoteConfig must both be set before the
 * view is created, since onViewCreated may already open a match.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.opera.android.apexfootball.FootballMainViewModel
import com.opera.android.apexfootball.FootballViewModel
import com.opera.android.apexfootball.model.Match
import com.opera.android.apexfootball.model.Team
import com.opera.android.apexfootball.model.Tournament
import com.opera.android.apexfootball.page.SearchPage
import com.opera.android.apexfootball.tournamentdetails.FootballTournamentArgs
import com.opera.app.sports.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.parcelize.Parcelize

open class FootballMainFragment : BaseDialogFragment() {
    /**
     * Has no setter here and must be assigned from outside; navigateTo reads isEnabled() for every
     * MatchDetails target to choose between the native and the other match-details action.
     */
    lateinit var oscoreRemoteConfig: OscoreRemoteConfig

    /**
     * Assigned only through setBackPressHandler; observeBackPress registers on it during
     * onViewCreated, so reading it before it is set throws.
     */
    lateinit var onBackPressedDispatcher: OnBackPressedDispatcher

    var navigationListener: NavigationListener? = null
    /**
     * Runs only from runOnBack, when a back press finds nothing left to pop in the navigation back
     * stack.
     */
    var onReturnAction: (() -> Unit)? = null

    private val viewModel: FootballMainViewModel by viewModels()

    private val footballViewModel: FootballViewModel by activityViewModels()

    lateinit var navController: NavController
    /**
     * Written by the destination listener on every change and null before the first one;
     * navigateTo compares against it so the same team, tournament or match page is not pushed
     * twice.
     */
    var currentDestination: CurrentDestination? = null

    /**
     * Parcelable so a target can travel in the fragment arguments under "target_screen" and
     * through the shared view model's navigation flow.
     */
    sealed class Target : Parcelable {
        @Parcelize
        object Onboarding : Target()

        @Parcelize
        object Scores : Target()

        @Parcelize
        data object Live : Target()

        @Parcelize
        data object BetTips : Target()

        @Parcelize
        data object Predictor : Target()

        @Parcelize
        data object Search : Target()

        @Parcelize
        class TeamTarget(
            val team: Team,
            val pageId: String?,
        ) : Target()

        @Parcelize
        class TournamentTarget(
            val tournament: Tournament,
            val pageId: String?,
        ) : Target()

        @Parcelize
        data class MatchDetails(
            val matchId: Long,
            val match: Match?,
            val initialPageId: String?,
            val extraPageInfo: String?,
        ) : Target()
    }

    data class CurrentDestination(
        val destination: NavDestination,
        val args: Bundle?,
    )

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        dialog.setOnShowListener(FootballDialogShowListener(this))
        /**
         * The sheet opens fully expanded, and dragging it down dismisses it instead of stopping at
         * a collapsed height.
         */
        dialog.behavior.skipCollapsed = true
        return dialog
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_football_main, container, false)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The layout must contain the nav host container; if it is missing, the fragment fails
        // here with the resource name in the message.
        val navHostFragment = view.findViewById<FragmentContainerView?>(R.id.football_nav_host_fragment)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.football_nav_host_fragment)
            )
        FragmentFootballMainBinding(view as FrameLayout, navHostFragment)
        // With no target argument the fragment behaves as if Scores was asked for.
        val target = arguments?.getParcelableCompat(Target::class.java, "target_screen") as Target? ?: Target.Scores

        val navController = navHostFragment.getFragment<NavHostFragment>().navController
        navController.addOnDestinationChangedListener(object : NavController.OnDestinationChangedListener {

            // This is the listener's own record, separate from the fragment field: the last
            // destination seen while scores was on the back stack, cleared whenever scores is
            // absent.
            var currentDestination: CurrentDestination? = null

            override fun onDestinationChanged(
                controller: NavController,
                destination: NavDestination,
                arguments: Bundle?
            ) {
                // getBackStackEntry throws when the destination is not on the back stack
                val hasScoreDest = try {
                    navController.getBackStackEntry(R.id.footballScores)
                    true
                } catch (e: RuntimeException) {
                    false
                }

                // True while the scores screen is not on the back stack, for example when
                // onboarding or search is the start destination.
                val flagChanged = !hasScoreDest

                this@FootballMainFragment.currentDestination = CurrentDestination(destination, arguments)
                // Flags passed: scores is missing from the back stack; scores is present but
                // nothing was recorded, which is true for the first change after scores returns,
                // such as the initial scores screen; and the recorded previous destination has
                // since been popped. For example, going back from a team page to scores passes
                // false, false, true.
                navigationListener?.onNavigate(
                    this@FootballMainFragment,
                    flagChanged,
                    !flagChanged && this.currentDestination == null,
                    this.currentDestination?.let { previous ->
                        try {
                            navController.getBackStackEntry(previous.destination.id)
                            false
                        } catch (e: RuntimeException) {
                            true
                        }
                    } == true
                )
                // Clearing the record while scores is absent makes the next change with scores
                // present report the second flag as true.
                this.currentDestination = if (flagChanged) null else this@FootballMainFragment.currentDestination
            }
        })
        this.navController = navController

        // Only Onboarding and Search change the start destination; every other target starts from
        // scores and is then pushed on top by navigateTo.
        val navGraph = navController.navInflater.inflate(R.navigation.football_navigation_graph)
            .apply {
                setStartDestination(
                    when (target) {
                        Target.Onboarding -> R.id.footballOnboardingGraph
                        Target.Search -> R.id.footballSearch
                        else -> R.id.footballScores
                    }
                )
            }
        // Setting the graph shows the start destination, so the listener above also sees that
        // first destination.
        navController.setGraph(navGraph, null)

        // After recreation the nav host restores its own back stack, so navigating again would
        // push a duplicate page.
        if (savedInstanceState == null) {
            navigateTo(target)
        }

        observeBackPress(this.navController)

        // Screens ask for pages through the activity's FootballViewModel; this host opens them.
        footballViewModel.navigation.onEach { navigateTo(it) }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Subclasses can override this to change what happens when back is pressed on the last
     * remaining screen.
     */
    open fun runOnBack() {
        onReturnAction?.invoke()
    }

    open fun observeBackPress(
        navController: NavController
    ) {
        // The callback is bound to the view lifecycle, so it is removed with the view and
        // registered again on the next onViewCreated.
        onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // runOnBack is called only when popBackStack() returns false.
                if (!navController.popBackStack()) {
                    runOnBack()
                }
            }
        })
    }

    /** Leaves the onboarding for the scores screen; the onboarding screens leave the back stack. */
    fun closeOnboarding() {
        navController.navigate(
            R.id.footballScores,
            null,
            NavOptions.Builder().setPopUpTo(R.id.footballOnboardingGraph, true).build()
        )
    }

    /**
     * Team, tournament and match targets are skipped when the current destination already shows
     * equal arguments. Search and live are always pushed. Onboarding does nothing here because it
     * is reached only through the start destination chosen in onViewCreated.
     */
    fun navigateTo(
        target: Target
    ) {
        when (target) {
            Target.Onboarding -> Unit
            Target.Scores -> {
                if (navController.currentDestination?.id != R.id.footballScores) {
                    // Pops every screen above scores and keeps scores itself; if scores is not on
                    // the back stack, nothing is popped.
                    navController.popBackStack(R.id.footballScores, false, false)
                }
            }
            is Target.MatchDetails -> {
                val directions: NavDirections = if (oscoreRemoteConfig.isEnabled()) {
                    ActionGlobalFootballNativeMatchDetails(
                        target.matchId,
                        target.match,
                        target.initialPageId,
                        target.extraPageInfo
                    )
                } else {
                    ActionGlobalFootballMatchDetails(
                        target.matchId,
                        target.match,
                        target.initialPageId,
                        target.extraPageInfo
                    )
                }
                // The planned action's argument bundle, parsed below with the same args class as
                // the current destination's bundle so that the two can be compared with ==.
                val navigationTarget = directions.arguments
                // True only when the current destination is footballMatchDetails and both bundles
                // parse to equal arguments; a null current destination or null args counts as not
                // current.
                val isCurrent = currentDestination?.run {
                    destination.id == R.id.footballMatchDetails &&
                        args?.let {
                            FootballMatchDetailsFragmentArgs.fromBundle(it) ==
                                FootballMatchDetailsFragmentArgs.fromBundle(navigationTarget)
                        } == true
                } == true

                // Opening the same match again would stack a duplicate page on the back stack.
                if (isCurrent) return

                navController.navigate(directions)
            }
            is Target.TeamTarget -> {
                val directions = ActionGlobalFootballTeam(target.team, target.pageId)
                val navigationTarget = directions.arguments
                // Same duplicate check as for matches, against the footballTeam destination and
                // the team arguments.
                val isCurrent = currentDestination?.run {
                    destination.id == R.id.footballTeam &&
                        args?.let {
                            FootballTeamArgs.fromBundle(it) == FootballTeamArgs.fromBundle(navigationTarget)
                        } == true
                } == true

                if (isCurrent) return

                navController.navigate(directions)
            }
            is Target.TournamentTarget -> {
                val directions = ActionGlobalFootballTournament(target.tournament, target.pageId)
                val navigationTarget = directions.arguments

                // Same duplicate check, against the footballTournament destination and the
                // tournament arguments.
                val isCurrent = currentDestination?.run {
                    destination.id == R.id.footballTournament &&
                        args?.let {
                            FootballTournamentArgs.fromBundle(it) == FootballTournamentArgs.fromBundle(navigationTarget)
                        } == true
                } == true

                if (isCurrent)
                    return

                navController.navigate(directions)
            }
            Target.Search -> {
                // Search always opens on its All page.
                val searchActionTarget = ActionGlobalFootballSearch(SearchPage.All)
                navController.navigate(
                    searchActionTarget
                )
            }
            Target.Live -> {
                // Live takes no arguments, so an action-only direction is enough.
                navController.navigate(
                    ActionOnlyNavDirections(R.id.action_global_footballLive)
                )
            }
            Target.BetTips -> {
                with(viewModel) {
                    // An empty configured URL makes takeIf return null, so buildUrl is skipped and
                    // orEmpty passes an empty string to the bet tips action.
                    val currentLeague = configProvider.get().betTipsUrl()
                        .takeIf(String::isNotEmpty)
                        ?.let { buildUrl(it) }
                        .orEmpty()

                    navController.navigate(
                        ActionGlobalFootballBetTips(currentLeague)
                    )
                }
            }
            Target.Predictor -> {
                with(viewModel) {
                    // Same URL handling as for bet tips, using the predictor URL from the config.
                    val currentLeague = configProvider.get().predictorUrl()
                        .takeIf(String::isNotEmpty)
                        ?.let { buildUrl(it) }
                        .orEmpty()

                    navController.navigate(
                        FootballPredictorNavArgs(currentLeague)
                    )
                }
            }
        }
    }

    /**
     * Called on every destination change with the three flags computed in the listener registered
     * in onViewCreated.
     */
    interface NavigationListener {
        fun onNavigate(footballMainFragmentController: FootballMainFragment,
                       flagChanged: Boolean,
                       flagWasReset: Boolean,
                       previousState: Boolean)
    }

    /**
     * Call this before the view is created, because observeBackPress needs the dispatcher. It also
     * clears any earlier onReturnAction, so assign that afterwards.
     */
    fun setBackPressHandler(
        onBackPressedDispatcher: OnBackPressedDispatcher,
        navigationListener: NavigationListener? = null,
    ) {
        this.onBackPressedDispatcher = onBackPressedDispatcher
        this.navigationListener = navigationListener
        this.onReturnAction = null
    }
}
