package unnamed

import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.ColorSpace
import android.util.Log
import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.opera.ad.interstitial.AdInterstitialScreen
import com.opera.android.apexfootball.FootballLiveFragment
import com.opera.android.apexfootball.matchdetails.FootballMatchDetailsFragment
import com.opera.android.apexfootball.model.Match
import com.opera.android.apexfootball.model.Team
import com.opera.android.apexfootball.onboarding.FootballSuggestedTeamsFragment
import com.opera.android.apexfootball.onboarding.FootballSuggestedTeamsViewModel
import com.opera.android.apexfootball.page.SearchPage
import com.opera.android.apexfootball.scores.FootballScoresPageFragment

import kotlinx.coroutines.launch

// Each instance serves one callback role, chosen by switchId, acting on target.
class DispatchingCallback2(
  val target: Any?,
  val switchId: Int,
): Filter, SwipeRefreshLayout.OnRefreshListener, Action3 {
  // The datatransport event-store functions and jobs, the Firebase Sessions event encoder (apply, call), Crashlytics'
  // remote-config rollouts handler, Firebase Performance's failure listener, Compose's colour-space transfer
  // functions (evaluate), In-App Messaging's impression logger (run) and a Tasks continuation (then) held only those
  // libraries' own lambdas: dropped.

  fun onValueChanged(value: Int) {
    AdActivityController.updateIndicator(value, (target as AdActivityController).indicator)
  }

  // accept: a library's own endpoint-cache update (EndpointQuery/EndpointRegistry); the library code stays out (issue 12)

  // The interstitial's close countdown (InterstitialHolder) ends: handled as case 19 below.
  override fun onCountdownFinished(mode: AdActivityController.CloseMode?) = onValue(mode)

  /**
   * Any id other than 16, 17 or 19 treats target as a BitmapHolder.
   */
  fun onValue(value: Any?) {
    when (switchId) {
      // kind 15: a library's own gms-Tasks success/failure forwarding pair; the library code stays out (issue 12)
      16 -> {
        (target as AdViewBinder).trackView(value as View)
      }
      17 -> {
        val request = target as AdRequest
        // Exactly one listener callback fires per result: loaded when accepted, otherwise
        // NO_SUITABLE_AD.
        if (request.accepts(value as AdSource.Result)) request.listener.onLoaded()
        else request.listener.onFailed(AdFailureReason.NO_SUITABLE_AD)
      }
      19 -> {
        val screen = target as AdInterstitialScreen
        // A null mode matches neither branch, so nothing happens.
        val mode = value as AdActivityController.CloseMode?
        if (mode == AdActivityController.CloseMode.SKIP) screen.activity.finish()
        else if ((mode == AdActivityController.CloseMode.MANUAL || mode == AdActivityController.CloseMode.STATIC) && screen.enabled) screen.shown = true
      }
      else -> {
        // Once the holder is released, incoming bitmaps are dropped; before that, a null bitmap
        // replaces the cached one.
        val holder = target as BitmapHolder
        val bitmap = value as Bitmap?
        if (!holder.released) holder.cachedBitmap = bitmap
      }
    }
  }

  fun onMatchClicked(match: Match, z: Boolean) {
    when (switchId) {
      23 -> {
        val adapter = target as MatchesAdapter
        // The click is forwarded before it is reported, both with the same flag.
        adapter.subscriptionAction.onMatchClicked(match, z)
        adapter.reporting.report(match.id, z)
      }
      else -> {
        val fragment = target as FootballScoresPageFragment
        fragment.footballViewModel.setMatchFavourite(match, z)
      }
    }
  }

  fun onOddClicked(match: Match, dt: Outcome, z: Boolean) {
    val fragment = target as FootballLiveFragment
    fragment.bettingOddsViewModel.selectOrPlaceScoresOdd(match.id, z, dt, "live matches")
  }

  fun onTeamClicked(team: Team) {
    val fragment = target as FootballMatchDetailsFragment
    NavigationUtils.navigate(NavigationUtils.navController(fragment), ActionGlobalFootballTeam(team, null))
  }

  override fun invoke() {
    NavigationUtils.navigate(
      NavigationUtils.navController(target as FavouriteTournamentsFragment), ActionGlobalFootballSearch(SearchPage.Tournaments
      ))
  }

  override fun onRefresh() {
    when (switchId) {
      24 -> {
        val baseFavouriteItemsFragment = target as BaseFavouriteItemsFragment
        // Runs in the view lifecycle scope, so it is cancelled when the fragment's view is
        // destroyed.
        baseFavouriteItemsFragment.viewLifecycleOwner.lifecycleScope.launch {
          baseFavouriteItemsFragment.loadFavouriteItems()
        }
      }
      else -> {
        val footballSuggestedTeamsFragment = target as FootballSuggestedTeamsFragment
        val footballSuggestedTeamsViewModel: FootballSuggestedTeamsViewModel =
          footballSuggestedTeamsFragment.viewModel
        // Runs in the view model scope, so loading is cancelled when the view model is cleared.
        footballSuggestedTeamsViewModel.viewModelScope.launch {
          footballSuggestedTeamsViewModel.reload()
        }
      }
    }
  }
}
