/*
 * Implements ApexFootballModel by turning requests into fragments and navigation targets, and
 * hands data work to use cases and the repository. Fragment factories wrap a
 * FootballMainFragment.Target in a NavControllerFragment, and navigateEmbeddedFragment maps a
 * PageRoute onto a target for an existing fragment. Onboarding state in footballPrefs decides
 * between Scores and Onboarding at entry. coroutineScope carries the asynchronous work of follow
 * updates and the root route.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import com.opera.android.apexfootball.model.Match
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import unnamed.EnvelopeTimeConverter.toMatch
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.EmptyCoroutineContext

class FootballNewsNavigator(
    val footballController: FootballController,
    val coroutineScope: CoroutineScope,
    val footballPrefs: FootballPrefs,
    val footballRepository: FootballRepository,
    val getFullMatchUseCase: GetFullMatchUseCase,
    val followMatchUseCase: FollowMatchUseCase,
    getFullTeamUseCase: GetFullTeamUseCase,
    followTeamUseCase: FollowTeamUseCase,
    getFullTournamentUseCase: GetFullTournamentUseCase,
    followTournamentUseCase: FollowTournamentUseCase,
    refreshSubscribedListUseCase: FavouriteItemsRepository,
    scoresOddsController: ScoresOddsController
) : ApexFootballModel {
    init {
        LinkedHashMap<Any, Any>()
    }

    override suspend fun getFullMatch(matchId: Long): Match? = getFullMatchUseCase(matchId)

    /**
     * runBlocking blocks the calling thread until the onboarding check returns, so the fragment
     * can be returned synchronously.
     */
    override fun createEmbeddedFootballFragment(): NavControllerFragment = runBlocking(EmptyCoroutineContext) {
        NavControllerFragment.newInstance(
            if (footballPrefs.tipsOnboarded()) FootballMainFragment.Target.Scores
            else FootballMainFragment.Target.Onboarding
        )
    }

    override fun createMatchesFragment(): NavControllerFragment =
        NavControllerFragment.newInstance(FootballMainFragment.Target.Scores)

    override fun createSearchFragment(): NavControllerFragment =
        NavControllerFragment.newInstance(FootballMainFragment.Target.Search)

    override fun createPredictorFragment(): NavControllerFragment =
        NavControllerFragment.newInstance(FootballMainFragment.Target.Predictor)

    override fun navigateEmbeddedFragment(
        fragment: NavControllerFragment,
        target: PageRoute
    ) {
        when (target) {
            // Only this branch runs inside coroutineScope, so its navigation happens after the
            // method returns; the other branches navigate before it returns.
            FootballRoute -> coroutineScope.launch {
                fragment.navigateTo(
                    if (footballPrefs.tipsOnboarded()) FootballMainFragment.Target.Scores
                    else FootballMainFragment.Target.Onboarding
                )
            }
            FootballSearchRoute -> fragment.navigateTo(FootballMainFragment.Target.Search)
            is FootballMatchPage -> fragment.navigateTo(
                FootballMainFragment.Target.MatchDetails(
                    target.matchId,
                    null,
                    target.initialPageId,
                    null
                )
            )
            is FootballTeamPage -> fragment.navigateTo(
                FootballMainFragment.Target.TeamTarget(
                    target.team,
                    target.initialPageId
                )
            )
            is TargetWithTeam -> fragment.navigateTo(
                FootballMainFragment.Target.TournamentTarget(
                    target.tournament,
                    target.initialPageId
                )
            )
        }
    }

    /**
     * Each emission of subscribed match rows is converted with toMatch(true). Rows whose
     * conversion gives no value are dropped by mapNotNull, so the list can be shorter than the
     * stored rows.
     */
    override fun createFollowedList(): Flow<List<Match>> =
        footballRepository.matchesDao.observeSubscribedMatches().map { matches ->
            matches.mapNotNull { it.toMatch(true).getOrNull() }
        }

    override fun createBetTipsFragment(): NavControllerFragment =
        NavControllerFragment.newInstance(FootballMainFragment.Target.BetTips)

    override fun updateFollowState(
        itemId: Long,
        following: Boolean,
        callback: FootballCallback
    ) {
        // The callback runs only after follow returns without throwing, and it reports the
        // requested state rather than one read back from storage.
        coroutineScope.launch {
            followMatchUseCase.follow(itemId, following)
            callback.followStateUpdated(following)
        }
    }
}
