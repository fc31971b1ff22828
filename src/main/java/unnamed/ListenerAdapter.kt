package unnamed

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import com.opera.android.apexfootball.matchdetails.NativeMatchDetailsFragment
import com.opera.android.apexfootball.FootballLiveFragment
import com.opera.android.apexfootball.FootballViewModel
import com.opera.android.apexfootball.matchdetails.NativeMatchViewModel
import com.opera.android.apexfootball.model.Match
import com.opera.android.apexfootball.model.Team
import com.opera.android.apexfootball.model.Tournament
import com.opera.android.apexfootball.search.FootballSearchTeamsFragment
import com.opera.app.sports.ads.PageAdSection
import com.opera.sports.hype.HypeAccountFragment
import java.io.File
import java.io.IOException

/**
 * One adapter serves many callback interfaces. Each method casts target to the type it expects,
 * and kind picks the branch where one method serves several targets. A mismatched target fails
 * with ClassCastException.
 */
class ListenerAdapter(val target: Any, val kind: Int) :
    VideoPlayer.Listener, TournamentFavouriteListener, Reloadable {

    // onEvent: an event-source callback that only read a holder's value (EventSource and that ResultHolder exist nowhere); nothing to keep

    // accept: the ad SDK's own endpoint-cache flag (AdServerConfig.Endpoint); the library code stays out
    // apply: gms Tasks' own failure forwarding into a TaskCompletionSource; the library code stays out

    fun onActivityResult(value: Any?) {
        val picker = target as ImagePicker
        val result = value as ActivityResult
        // -1 is Activity.RESULT_OK. Any other result, or OK with no data, is ignored.
        if (result.resultCode == -1) {
            val data = result.data
            if (data != null) {
                picker.viewScope.launch {
                    picker.launchEditor(data.data, picker.enableCrop)
                }
                return
            }
            return
        }
    }

    fun consume(value: Any?) {
        // kind 9 sets expectedLength, which may be null. Every kind other than 8 and 9 must target
        // an ImageTarget.
        when (kind) {
            8 -> {
                (target as VideoEvent).name
            }

            9 -> {
                val creative = target as NewsAdModel.AdCreative
                val length = value as Long?
                creative.expectedLength = length ?: 0L
            }

            else -> {
                // an image loader's own target callback (cancelled/bitmap; that ImageTarget exists nowhere); the library code stays out
            }
        }
    }

    fun onMatchFavouriteChanged(matchId: Match, favourite: Boolean) {
        val fragment = target as FavouriteMatchesFragment
        fragment.footballViewModel.setMatchFavourite(
            matchId,
            favourite,
        )
    }

    override fun onTournamentFavouriteChanged(tournament: Tournament, favourite: Boolean) {
        // kind 16 targets FavouriteTournamentsFragment. Any other kind must be a
        // FootballRecyclerFragment.
        when (kind) {
            16 -> {
                val fragment = target as FavouriteTournamentsFragment
                fragment.footballViewModel.setTournamentFavourite(
                    tournament,
                    favourite
                )
            }

            else -> {
                val fragment = target as FootballRecyclerFragment
                fragment.viewModel.setTournamentFavourite(
                    tournament,
                    favourite
                )
            }
        }

    }

    // restoreState: Crashlytics' own deferred-proxy state (ConfigStore is its AnalyticsDeferredProxy); the library code stays out

    fun onTeamClicked(team: Team) {
        // kind 15 targets FavouriteTeamsFragment. Any other kind must be a
        // FootballSearchTeamsFragment.
        when (kind) {
            15 -> {
                val fragment = target as FavouriteTeamsFragment
                fragment.footballViewModel.navigate(
                    FootballMainFragment.Target.TeamTarget(team, null),
                )
            }

            else -> {
                val fragment = target as FootballSearchTeamsFragment
                fragment.findNavController().navigateSafe(
                    ActionGlobalFootballTeam(team, null),
                )
            }
        }
    }

    fun onMatchClicked(match: Match) {
        val fragment = target as FootballLiveFragment
        // The main football screen picks the native or the web match details by the remote config flag.
        fragment.footballViewModel.navigate(FootballMainFragment.Target.MatchDetails(match.id, match, null, null))
    }

    override fun reload() {
        (target as FeedPageBase).requestRefresh()
    }

    fun onTabSelected(pageId: String, tabArgument: String?) {
        val fragment = target as NativeMatchDetailsFragment
        // Unknown page ids are ignored, so the tab state flow is set only when a TabType matches.
        val tab = MatchDetailTabType.values().firstOrNull { it.id == pageId }
        if (tab != null) {
            val viewModel = fragment.matchViewModel
            val extra = TabWithExtras(tab, tabArgument)
            viewModel.tabStateFlow.value = extra
        }
    }

    // transform: a colour-space library's own transfer function (ValueCurve a..e); the library code stays out

    fun onBundleResult(bundle: Bundle, requestKey: String) {
        val fragment = target as HypeAccountFragment
        val name = bundle.getString("name")
        // A result without a name does nothing. updateName runs in the use case's scope.
        if (name != null) {
            val useCase = fragment.accountRepository
            useCase.changeUsername(name)
        }
    }

    // test: Firebase In-App Messaging's own campaign time-window filter; the library code stays out
    // then: Crashlytics' report-enqueued continuation and Firebase Messaging's token-response parser; the library code stays out
}
