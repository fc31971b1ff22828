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

  // accept: a library's own endpoint-cache update (EndpointQuery/EndpointRegistry); the library code stays out

  // The interstitial's close countdown (InterstitialHolder) ends: handled as case 19 below.
  override fun onCountdownFinished(mode: AdActivityController.CloseMode?) = onValue(mode)

  /**
   * Any id other than 16, 17 or 19 treats target as a BitmapHolder.
   */
  fun onValue(value: Any?) {
    when (switchId) {
      // kind 15: a library's own gms-Tasks success/failure forwarding pair; the library code stays out
      /* First-commit lines of library code dropped from this class, kept out of the build:
      7 -> {
        val store = target as Registry
        val database = `object` as SQLiteDatabase
        // Removes every dropped-event row before the upload time is stamped, all on the given
        // database.
        database.compileStatement("DELETE FROM " +
            "log_event_dropped").execute()
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=${store.clock.getTime()}").execute()
        return null
      }
      // Case 11 ignores its argument and always returns the held target.
      11 -> {
        return target as CachedResult
      }
      else -> {
        target as SessionEventLogger
        // The event is encoded as JSON and returned as bytes in StringCharsets.DEFAULT.
        val json = SessionEvents.SESSION_EVENT_ENCODER.encode(`object` as SessionEvent)
        val message = "Session Event: $json"
        return json.toByteArray(StringCharsets.DEFAULT)
      }
    }
  }

  /**
   * Cases 3 and 4 use their own targets; any other id treats target as a WorkInitializer.
   */
  override fun call(): Any? {
    when (switchId) {
      3 -> {
        return (target as EventStoreCleaner).cleanUp()
      }
      4 -> {
        (target as MetricsUploader).metricsStore.reset()
        return null
      }
      else -> {
        val initializer = target as WorkInitializer
        // Every active context loaded from the store is scheduled, each with the value 1.
        initializer.store.loadActiveContexts().forEach {
          initializer.scheduler.schedule(it, 1)
        }
        return null
      }
    }
  }

  /**
   * Any id other than 15, 16, 17 or 19 treats target as a BitmapHolder.
   */
  override fun onValue(value: Any?) {
    when (switchId) {
      15 -> {
        val observer = target as AdLoadObserver
        val pending = value as PendingAd
        // Both outcomes of the pending ad are forwarded to the same observer.
        pending.addSuccessListener(SuccessForwarder(observer, 5))
        pending.addFailureListener(FailureForwarder(observer, 12))
      }
      */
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

  fun onMatchClicked(match: Match, subscribed: Boolean) {
    when (switchId) {
      23 -> {
        val adapter = target as MatchesAdapter
        // The click is forwarded before it is reported, both with the same flag.
        adapter.subscriptionAction.onMatchClicked(match, subscribed)
        adapter.reporting.report(match.id, subscribed)
      }
      else -> {
        val fragment = target as FootballScoresPageFragment
        fragment.footballViewModel.setMatchFavourite(match, subscribed)
      }
    }
  }

  fun onOddClicked(match: Match, odd: Outcome, selected: Boolean) {
    val fragment = target as FootballLiveFragment
    fragment.bettingOddsViewModel.selectOrPlaceScoresOdd(match.id, selected, odd, "live matches")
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
  /* First-commit lines of library code dropped from this class, kept out of the build:

  override fun onFailure(e1: Exception) {
    RemoteConfigManager.a(target as RemoteConfigManager, e1)
  }

  /**
   * Case 0 uses the platform EOTF, case 1 a clamped raw EOTF, and any other id a piecewise curve.
   */
  override fun evaluate(value: Double): Double {
    when (switchId) {
      0 -> {
        target as ColorSpace
        return (target as ColorSpace.Rgb).getEotf().applyAsDouble(value)
      }
      1 -> {
        val space = target as RgbColorSpace
        // Input is clamped to [min, max] first, so a value above max evaluates as max.
        return space.rawEotf.evaluate(value.coerceIn(space.min, space.max))
      }
      else -> {
        val params = target as TransferParameters
        // At or above threshold the result is (scale*v+offset)^gamma, below it v*linearScale; e.g.
        // scale 1, offset 0, gamma 2, threshold 0.1 maps 0.5 to 0.25.
        return if (value >= params.threshold) Math.pow(params.scale * value + params.offset, params.gamma)
        else value * params.linearScale
      }
    }
  }

  override fun run() {
    val callbacks = target as DisplayCallbacks
    val logger = callbacks.metricsLogger
    val message = callbacks.inAppMessage
    // Test messages skip the impression log but still notify impression listeners below.
    if (!message.campaignMetadata.isTestMessage) {
      logger.installations.getId().addOnSuccessListener(logger.backgroundExecutor, CompositeCallback(1, logger, message))
      // Whether this impression also counts as a conversion
      val countsAsConversion = when (message.messageType) {
        Category.CARD -> {
          val card = message as CardMessage
          val hasPrimary = !MetricsLoggerClient.isActionMissing(card.primaryAction)
          val hasSecondary = !MetricsLoggerClient.isActionMissing(card.secondaryAction)
          // A card counts only when both its primary and secondary actions are present.
          hasPrimary && hasSecondary
        }
        Category.MODAL -> !MetricsLoggerClient.isActionMissing((message as ModalMessage).action)
        Category.BANNER -> !MetricsLoggerClient.isActionMissing((message as BannerMessage).action)
        Category.IMAGE_ONLY -> !MetricsLoggerClient.isActionMissing((message as ImageOnlyMessage).action)
        else -> false
      }
      logger.logEventAsync(message, "fiam_impression", countsAsConversion)
    }
    val listenerManager = logger.listenerManager
    val iterator = listenerManager.impressionListeners.values.iterator()
    while (iterator.hasNext()) {
      // Each listener runs on its own executor, or on the manager's default when it has none.
      val entry = iterator.next() as DeveloperListenerManager.ImpressionListenerEntry
      (entry.executor ?: listenerManager.defaultExecutor).execute(ListenerNotifier(10, entry, message))
    }
  }

  /**
   * Runs the target synchronously, ignores the incoming task and returns a completed task holding
   * null.
   */
  override fun then(task: Task<Any?>): Any? {
    (target as Runnable).run()
    return Tasks.forResult(null)
  }
  */
}
