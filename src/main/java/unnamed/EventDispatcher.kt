/*
 * One object stands in for many callback interfaces: the constructor's target is cast to a
 * different type in each callback, and kind picks the branch where one interface method serves
 * several uses. accept, onRefresh and onResult branch on kind, while the other methods each assume
 * one fixed target type, so a target that does not match fails with a ClassCastException only when
 * the callback fires. The work is delegation: choosing the current ad configuration, routing ad
 * web navigation, updating ad images and video volume, and passing football screen events to
 * navigation or view models.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import android.util.Pair
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.opera.ad.interstitial.InterstitialHolder
import com.opera.ad.view.VideoAdView
import com.opera.ad.view.VolumeMutableButton
import com.opera.android.apexfootball.FootballLiveFragment
import com.opera.android.apexfootball.FootballViewModel
import com.opera.android.apexfootball.betting.BettingOddsViewModel
import com.opera.android.apexfootball.model.Match
import com.opera.android.apexfootball.model.Team
import com.opera.android.apexfootball.model.TeamSubscriptionType
import com.opera.android.apexfootball.model.Tournament
import com.opera.android.apexfootball.onboarding.FootballSuggestedTeamsViewModel
import com.opera.android.apexfootball.scores.ScoresFragment

import java.lang.ref.Reference
import java.util.Collections

import kotlin.jvm.functions.Function0

import kotlinx.coroutines.launch

class EventDispatcher(@JvmField val target: Any, @JvmField val kind: Int) : Callback<Any?>,
        InterstitialHolder.Listener,
        ValueConsumer, VolumeMutableButton.MuteListener, SwipeRefreshLayout.OnRefreshListener,
        Action3, TeamSelectionListener {

    // The datatransport event-store and Firebase In-App Messaging campaign functions (apply), Firebase Remote
    // Config's continuations (then), Firebase Messaging's and Performance's success listeners, the credentials
    // library's failure listener, AppsFlyer's remote-config callback, Compose's colour-space transfer functions (p)
    // and Crashlytics' analytics-connector handler (k) held only those libraries' own lambdas: dropped.

    override fun accept(parameter: Any?) {
        // Kind 18 selects an ad configuration entry; every other kind treats target as a
        // StringBuilder and parameter as a Pair.
        when(kind){
            18-> {
                val slot = target as AdSlot
                val adRequestConfig = parameter as AdConfigState.Entry
                // The entry becomes current only if its single placement matches the slot, the
                // state is not locked, and its id differs; TextUtils.equals counts two nulls as
                // equal, so a null id never replaces a null current id.
                if (PlacementMatcher.matches(
                        slot.placements,
                        Collections.singletonList(adRequestConfig.placement)
                    ) && !AdConfigState.locked && !TextUtils.equals(AdConfigState.currentId, adRequestConfig.id)
                ) {
                    AdConfigState.currentId = adRequestConfig.id
                }
            }
            else->{
                // For example, the pair ("k", 5) appends "kExpireTimestamp5PlaceHolder"; the first
                // element must be a String or the cast throws.
                val stringBuilder = target as StringBuilder
                val it = parameter as Pair<*, *>
                stringBuilder.append(it.first as String)
                    .append("ExpireTimestamp")
                    .append(it.second)
                    .append("PlaceHolder")
            }
        }
    }


    /**
     * Returns true when the URL is consumed here, including navigation that is silently dropped,
     * and false only when no activity can resolve a VIEW intent for it.
     */
    fun handleUrl(url: String): Boolean {
        val adContent = target as AdWebContent
        var handled = true

        if ("operaadx://FINISHED".equals(url, ignoreCase = true)) {
            // finishHandled makes the finish listener fire at most once per content, even if the
            // finish URL loads again.
            if (!adContent.finishHandled) {
                adContent.finished = true
                val listener = adContent.finishListener
                if (listener != null) {
                    (listener as AdPresenter.AdCallback).onFinished()
                }
                adContent.finishHandled = true
            }
        } else {
            val clickInfo = adContent.clickInfo
            // An active click info with click type 1 skips the recent-touch check below.
            if (clickInfo == null || !clickInfo.active || clickInfo.clickType != 1) {
                // Navigation that does not follow a recent touch is swallowed
                val lastTouchTime = adContent.lastTouchTime
                // Navigation is allowed within 2000 ms of the last touch, so a touch at uptime
                // 10000 permits it until 12000; a value of 0 or below means no touch was recorded,
                // and the URL is reported as handled so it goes nowhere.
                if (lastTouchTime <= 0L || lastTouchTime + 2000L < SystemClock.uptimeMillis()) {
                    return handled
                }
            }
            val urlInterceptor = adContent.urlInterceptor
            // The interceptor gets the first chance; if it returns true, no intent is started and
            // the result stays true.
            if (urlInterceptor == null || !urlInterceptor.intercept(url)) {
                val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                val view: View = adContent.view
                if (IntentUtils.canResolve(view.context, intent)) {
                    // The view's context may not be an activity, and starting an activity from
                    // such a context needs FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    val activityRef: Reference<*>? = adContent.activityRef
                    // The held activity is preferred while it is still reachable; otherwise the
                    // view's context starts the intent.
                    if (activityRef != null && activityRef.get() != null) {
                        (adContent.activityRef.get() as Activity).startActivity(intent)
                    } else {
                        view.context.startActivity(intent)
                    }
                } else {
                    handled = false
                }
            }
        }
        return handled
    }

    override fun invoke() {
        val screen = target as TeamListScreen
        // Team search opened from the favourites list always uses the Normal subscription type.
        val team = TeamSubscriptionType.Normal

        NavigationUtils.navigate(screen, ActionFootballFavouritesToFootballSearchFavouriteTeam(team))
    }

    fun onTournamentClicked(tournament: Tournament) {
        val screen = target as FavouriteTournamentsFragment

        NavigationUtils.navigate(screen, ActionGlobalFootballTournament(tournament, null))

    }


    override fun onRefresh() {

        when(kind){
            23->{
                // Kind 23 just runs the supplied function; every other kind refreshes a
                // ScoresFragment.
                val onRefresh = target as Function0<kotlin.Unit>
                onRefresh.invoke()
            }
            else->{
                val scoresTabFragment = target as ScoresFragment
                val viewLifecycleOwner = scoresTabFragment.viewLifecycleOwner
                // The job runs in the view lifecycle scope, so it is cancelled when the fragment's
                // view is destroyed.
                viewLifecycleOwner.lifecycleScope.launch(
                    block = ScoresRefreshJob(
                        scoresTabFragment,
                        null
                    )
                )
            }
        }
    }

    override fun onTeamSelected(team: Team, selectionResult: SelectionResult) {
        val screen = target as SuggestedTeamsScreen
        val viewModel: FootballSuggestedTeamsViewModel = screen.viewModel.value
        viewModel.setSubscribed(
            team,
            selectionResult.isSubscribed
        )
    }

    override fun onResult(it: Any?) {
        when(kind){
            15->{
                val requestHandler = target as AdRequestHandler
                val adQuery = it as LoadResult
                // Both handlers wrap the same request handler; only one of them runs, depending on
                // whether the load succeeded or failed.
                adQuery.ifSuccess(AdSuccessCallbacks(requestHandler, 17))
                adQuery.ifFailure(SharedCallbacks(requestHandler, 7))

            }
            16->{
                @Suppress("UNCHECKED_CAST")
                val filter = target as Callback<LoadResult>
                // Kind 16 ignores the incoming value and always reports a network-error failure to
                // the wrapped callback.
                filter.onResult(LoadResult.Failure(AdError(AdErrorCode.NETWORK_ERROR)))
            }
            19->{
                val forwarder = target as AdResultForwarder
                // Kind 19 hands the result to the main-thread executor, so the forwarder receives
                // it on the main thread.
                AdThreads.main.execute(AdRunnables(10, forwarder, it))
            }
            else->{
                val adImage = target as AdImageView
                val bitmap = it as Bitmap

                // A bitmap that arrives after the image was released or hidden is dropped and
                // nothing on the view changes.
                if (!adImage.released && !adImage.hidden) {
                    val imageView: ImageView = adImage.imageView
                    imageView.setImageBitmap(bitmap)
                    imageView.setVisibility(View.VISIBLE)
                    imageView.setClickable(false)
                    adImage.bitmap = bitmap
                    adImage.loadedBitmap = bitmap
                }

            }
        }

    }

    override fun onMuteChanged(z: Boolean) {
        val adView = target as VideoAdView

        // True mutes and false restores full volume; if the controller is not prepared, has no
        // player or the player has no MediaPlayer, nothing happens and the muted flag stays
        // unchanged, so the flag always matches the volume set here.
        if (z) {
            val controller = adView.controller
            if (controller.isPrepared()) {
                val player = controller.videoPlayer
                if (player != null) {
                    val vastVideoPlayer = player as VastVideoPlayer
                    val mediaPlayer: MediaPlayer? = vastVideoPlayer.mediaPlayer
                    if (mediaPlayer != null) {
                        mediaPlayer.setVolume(0.0f, 0.0f)
                        vastVideoPlayer.muted = true
                    }
                }
            }
        } else {
            val controller = adView.controller
            if (controller.isPrepared()) {
                val player = controller.videoPlayer
                if (player != null) {
                    val vastVideoPlayer = player as VastVideoPlayer
                    val mediaPlayer: MediaPlayer? = vastVideoPlayer.mediaPlayer
                    if (mediaPlayer != null) {
                        mediaPlayer.setVolume(1.0f, 1.0f)
                        vastVideoPlayer.muted = false
                    }
                }
            }
        }

    }

    fun onOddToggled(
        match: Match,
        odd: Outcome,
        selected: Boolean
    ) {
        val screen = target as FavoriteMatchesScreen
        val viewModel: BettingOddsViewModel = screen.bettingOddsViewModel.value
        // The fixed "favorite matches" label names the screen the odd came from.
        viewModel.selectOrPlaceScoresOdd(match.id, selected, odd, "favorite matches")
    }

    fun onMatchFollowToggled(match: Match, subscribed: Boolean) {
        val fragment = target as FootballLiveFragment
        // activityViewModels resolves the model scoped to the host activity, so the follow state
        // is shared with other screens of that activity.
        val viewModel: FootballViewModel = fragment.activityViewModels<FootballViewModel>().value
        viewModel.setMatchFavourite(match, subscribed)
    }
}
