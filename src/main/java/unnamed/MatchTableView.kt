/*
 * Shows the tournament standings for a football match in a Compose view inside a parent fragment.
 * The view model is taken from the parent's own parent fragment. The match comes from the
 * fragment's arguments, parsed on first use. On every start and resume it asks the view model to
 * load standings for the match's tournament and both teams. Both click callbacks of the table open
 * the tournament's details screen, built from the view model's current UI state.
 */
package unnamed

import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import com.opera.android.apexfootball.matchtablecomponent.MatchTableViewModel
import com.opera.android.apexfootball.model.Tournament
import com.opera.app.sports.R
import kotlin.math.roundToInt

internal class MatchTableView(
    parent: Fragment,
    composeView: ComposeView = ComposeView(parent.requireContext()),
) : LifecycleViewHolder(parent, composeView) {

    /**
     * Scoping to requireParentFragment shares one view model with the enclosing fragment and its
     * other children; this throws if the fragment has no parent fragment.
     */
    private val viewModel: MatchTableViewModel by parent.viewModels(ownerProducer = { parent.requireParentFragment() })

    private val matchArgsLazy = lazy {
        FootballMatchDetailsFragmentArgs.fromBundle(parent.requireArguments())
    }

    init {
        composeView.setContent {
            MatchTable(
                viewModel,
                { navigateToTournament(parent) },
                { navigateToTournament(parent) },
            )

            // The margin is the dimension in pixels divided by the screen density and rounded; for
            // example, 30px at density 2.0 gives 15. It is recomputed on each recomposition.
            val context = LocalContext.current
            val density = LocalDensity.current.density
            val margin = (
                context.resources.getDimension(R.dimen.football_sev_items_margin) / density
            ).roundToInt()
            composeView.setMargin(top = margin)
        }

        currentLifecycleOwner.addCallbacks(object : LifecycleCallbacks {
            override fun onCreate(owner: LifecycleOwner) {}
            override fun onPause(owner: LifecycleOwner) {}
            override fun onStop(owner: LifecycleOwner) {}
            override fun onStart(owner: LifecycleOwner) {
                // A normal return to the screen fires both onStart and onResume, so the load
                // request is made twice.
                loadTournamentMatches()
            }
            override fun onResume(owner: LifecycleOwner) {
                loadTournamentMatches()
            }
        })
    }

    private fun navigateToTournament(fragment: Fragment) {
        // Before the view model has tournament info, a click does nothing.
        val tournamentInfo = viewModel.stateHolder.uiState.value.tournamentInfo ?: return
        val tournament = Tournament(
            id = tournamentInfo.id,
            name = tournamentInfo.name,
            logoUrl = tournamentInfo.logoUrl,
            subscriptionAvailable = false,
        )
        val navController = fragment.findNavController()
        navController.navigateTo(TournamentDetailsDirections(tournament, clubId = null))
    }

    private fun loadTournamentMatches() {
        val match = matchArgsLazy.value.match
        // If the tournament or either team id is missing, no load is requested at all.
        val tournamentId = match?.tournament?.id ?: return
        val homeTeamId = match?.homeTeam?.id ?: return
        val awayTeamId = match?.awayTeam?.id ?: return
        viewModel.loadStandings(
            tournamentId = tournamentId,
            homeTeamId = homeTeamId,
            awayTeamId = awayTeamId,
        )
    }
}
