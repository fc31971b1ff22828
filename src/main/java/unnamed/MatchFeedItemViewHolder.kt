/*
 * Binds one football match to a feed row: team names and logos, an optional header with date or
 * league, a win/lose/draw badge, a follow button, and the score, status and timing views, which
 * are filled through MatchRenderer. onItemBound pulls MatchInfo from the bound MatchItem2, fills
 * the views, then starts a collector on the FeedViewModel matches flow that re-checks the follow
 * button whenever followed matches change. onItemUnbound cancels that collector, clears the images
 * and resets the follow flags, so every bind starts fresh. Clicks either toggle following through
 * the view model or post a TrackedEvent to EventBus that opens a tournament or match page, with
 * analytics for match clicks.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.firebase.analytics.FirebaseAnalytics
import com.opera.android.apexfootball.model.Tournament
import com.opera.app.sports.R
import com.opera.app.sports.api.data.MatchInfo
import com.opera.app.sports.api.data.MatchResultType
import com.opera.app.sports.api.data.MatchStatus
import com.opera.app.sports.api.data.PublisherInfo
import com.opera.app.sports.api.data.PublisherType
import com.opera.app.sports.tab.feed.FeedViewModel
import java.util.Collections
import java.util.EnumMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.MatchRenderer.Element
import unnamed.MatchRenderer.Style

/**
 * The style argument is handed only to MatchRenderer, so layouts that share this holder can render
 * the score area differently while binding stays the same.
 */
open class MatchFeedItemViewHolder internal constructor(view: View, style: Style) : ViewabilityViewHolder(view),
    View.OnClickListener, VisibilityListener, FeedSession.Listener {
    private val homeTeamLogo: ImageView
    private val homeTeamName: TextView
    private val awayTeamLogo: ImageView
    private val awayTeamName: TextView
    private val followButton: ImageView
    private val matchHeader: View
    private val matchDate: TextView
    private val leagueName: TextView
    private val leagueLogo: ImageView
    private val matchResult: TextView
    private val matchRenderer: MatchRenderer
    /**
     * Built once in init as an unmodifiable EnumMap from each renderer Element to its view;
     * entries are null where the inflated layout has no such view.
     */
    private var elementsMap: Map<Element, View?>
    private var matchInfo: MatchInfo? = null
    /**
     * Set from onSelectedChanged and combined with session visibility in updateFollowState;
     * isFollowShown stores the last combined result so repeated calls with no change do nothing.
     */
    private var isFollowed = false
    private var isFollowShown = false

    /**
     * The collection of the view model matches flow for the current bind; it is cancelled on
     * rebind and on unbind so a recycled holder never keeps more than one collector.
     */
    private var bindJob: Job? = null
    override fun onItemBound(item: ListItem) {
        val matchItem: MatchItem2 = item as MatchItem2
        matchInfo = matchItem.item.matchInfo
        // Index 0 feeds the home views and index 1 the away views, so publishersNames and
        // publishersLogos need at least two entries.
        if (matchInfo != null && this.item != null) {
            homeTeamName.text = matchInfo!!.publishersNames[0]
            awayTeamName.text = matchInfo!!.publishersNames[1]
            ViewUtils.loadLogoImage(homeTeamLogo, matchInfo!!.publishersLogos[0])
            ViewUtils.loadLogoImage(awayTeamLogo, matchInfo!!.publishersLogos[1])
        }
        // Hidden first because refreshFollowButton returns early when matchInfo is null, which
        // leaves the button hidden for rows without match data.
        followButton.setVisibility(View.GONE)
        refreshFollowButton()
        if (matchInfo != null && this.item != null) {
            val boundItem: MatchItem2 = this.item as MatchItem2
            val context: Context = itemView.getContext()
            if (boundItem.isDetailView()) {
                matchHeader.setVisibility(View.VISIBLE)
                val itemInfo: MatchInfo = boundItem.item.matchInfo
                val publisher: PublisherInfo? = boundItem.publisher
                var resultType: MatchResultType? = null
                // A badge is only worked out for a finished match viewed from a team publisher. If
                // the team is publishersIds[0], 2-1 gives WIN and 1-2 gives LOSE; if it is
                // publishersIds[1], 2-1 gives LOSE.
                if (publisher != null && publisher.type === PublisherType.TEAM && itemInfo.matchStatus === MatchStatus.FINISHED) {
                    val publisherId: String = publisher.publisherId
                    val scores: IntArray = itemInfo.scores
                    val publishersIds: Array<String> = itemInfo.publishersIds
                    if (publisherId == publishersIds[0]) {
                        resultType = if (scores[0] > scores[1]) MatchResultType.WIN else MatchResultType.LOSE
                    } else if (publisherId == publishersIds[1]) {
                        resultType = if (scores[0] > scores[1]) MatchResultType.LOSE else MatchResultType.WIN
                    }
                    // A level score such as 1-1 replaces whatever the branches above chose with
                    // DRAW.
                    if (scores[0] == scores[1]) {
                        resultType = MatchResultType.DRAW
                    }
                }
                if (resultType != null) {
                    matchResult.setVisibility(View.VISIBLE)
                    matchResult.setText(resultType.label)
                    matchResult.setBackgroundResource(resultType.labelBgRes)
                    matchResult.setTextColor(ContextCompat.getColor(context, resultType.textColor))
                } else {
                    matchResult.setVisibility(View.GONE)
                }
                val detailView: Boolean = boundItem.isDetailView()
                val viewType: Int = boundItem.viewType
                // Detail rows show the formatted match date with no icon, except hot match, hot
                // slide and suggested tab rows, which are handled below.
                if (detailView && viewType != MatchItem2.HOT_MATCH && viewType != MatchItem2.HOT_SLIDE && viewType != MatchItem2.SUGGESTED_TAB) {
                    matchDate.setVisibility(View.VISIBLE)
                    matchDate.setText(MatchDateFormatter.format(context, matchInfo!!.date))
                    matchDate.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                } else if (viewType == MatchItem2.SUGGESTED_TAB) {
                    // Suggested tab rows show the suggested label with its icon only while the
                    // match is not followed; once followed the date view is hidden.
                    if (!matchInfo?.let { isMatchFollowed(it) }!!) {
                        matchDate.setVisibility(View.VISIBLE)
                        matchDate.setText(R.string.onboarding_suggested)
                        matchDate.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            null,
                            null,
                            ContextCompat.getDrawable(context, R.drawable.ic_suggested_match),
                            null
                        )
                    } else {
                        matchDate.setVisibility(View.GONE)
                    }
                } else {
                    matchDate.setVisibility(View.GONE)
                }
                // The date view's width is rebuilt on every bind: beside a league it wraps its
                // content, and without one it takes width 0 with weight 1 so it fills the header
                // row.
                val layoutParams: LinearLayout.LayoutParams =
                    matchDate.getLayoutParams() as LinearLayout.LayoutParams
                val hasLeague: Boolean = boundItem.hasLeague(controller)
                val leagueNameTv: TextView = leagueName
                val leagueLogoView: ImageView = leagueLogo
                if (hasLeague) {
                    // The header is only clickable when a league is shown; onClick checks
                    // hasLeague again before opening the tournament page.
                    matchHeader.setOnClickListener(ClickListenerAdapter(this))
                    leagueNameTv.visibility = View.VISIBLE
                    leagueNameTv.text = matchInfo!!.getLeagueName()
                    // The league logo is hidden when the URL is empty or null, so a recycled row
                    // never keeps a logo that belongs to another league.
                    if (!TextUtils.isEmpty(matchInfo!!.getLeagueLogoUrl())) {
                        leagueLogoView.visibility = View.VISIBLE
                        ViewUtils.loadLogoImage(leagueLogoView, matchInfo!!.getLeagueLogoUrl()!!)
                    } else {
                        leagueLogoView.visibility = View.GONE
                    }
                    layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
                    layoutParams.weight = 0f
                } else {
                    matchHeader.setOnClickListener(null)
                    leagueNameTv.visibility = View.GONE
                    leagueLogoView.visibility = View.GONE
                    layoutParams.width = 0
                    layoutParams.weight = 1f
                }
                matchDate.layoutParams = layoutParams
            } else {
                matchHeader.setVisibility(View.GONE)
            }
            val map: Map<Element, View?> = elementsMap
            val info: MatchInfo = matchInfo!!
            // The renderer fills the score, status, time, chat and goal views from the map; views
            // missing from this layout are null entries.
            matchRenderer.render(map, info)
        }
        addVisibilityListener(this)
        val bindJob = bindJob
        // Cancelling before relaunching means a rebind with a new match does not leave the old
        // collector refreshing this holder.
        bindJob?.cancel()
        val session = session
        if (session != null) {
            val vm = session.feedViewModel
            if (vm != null) {
                val lifecycle = session.lifecycle
                if (lifecycle != null) {
                    // Each emission of matches re-runs refreshFollowButton, so following or
                    // unfollowing elsewhere updates this row while the session lifecycle scope is
                    // active.
                    this.bindJob = vm.matches
                        .onEach { refreshFollowButton() }
                        .launchIn(lifecycle.lifecycleScope)
                }
            }
        }
    }

    /**
     * Resets everything onItemBound sets up, so a recycled holder keeps no images, collector,
     * listener or follow state from its last match.
     */
    override fun onItemUnbound(item: ListItem) {
        ViewUtils.clearImage(homeTeamLogo)
        ViewUtils.clearImage(awayTeamLogo)
        ViewUtils.clearImage(leagueLogo)
        bindJob?.cancel()
        visibilityListeners.removeListener(this)
        isFollowed = false
        isFollowShown = false
        matchInfo = null
    }

    /**
     * The button shows for any followed match and for an active unfollowed one; a finished match
     * nobody follows gets no button at all.
     */
    private fun refreshFollowButton() {
        val match = matchInfo
        if (match == null) {
            return
        }
        val isFollowed: Boolean = isMatchFollowed(match)
        if (isFollowed || match.isActive) {
            followButton.visibility = View.VISIBLE
            followButton.setImageResource(getFollowIconRes(isFollowed))
        } else {
            followButton.visibility = View.GONE
        }
    }

    private fun updateFollowState() {
        val session = session
        // Shown only when the item is selected and the session is visible, or there is no session;
        // for example, selected but with a hidden session gives false.
        val isFollowShown = isFollowed && (session == null || session.visible)
        // Returns before posting when the state has not changed, so EventBus only gets a post on
        // real transitions.
        if (this.isFollowShown == isFollowShown) {
            return
        }
        this.isFollowShown = isFollowShown
        // matchInfo must be set when the state changes
        hashCode()
        matchInfo!!
        EventBus.post(DrawableUtil())
    }

    open fun getFollowIconRes(isFollowed: Boolean): Int {
        return if (isFollowed) R.drawable.ic_match_followed else R.drawable.ic_match_unfollowed
    }

    /**
     * Returns false when the match id is not a number or when there is no session or view model;
     * otherwise asks the view model whether it holds this id.
     */
    private fun isMatchFollowed(info: MatchInfo): Boolean {
        val matchId: Long = NumberParser.toLongOrNull(info.matchId) ?: return false
        val session: FeedSession? = this.session
        val vm: FeedViewModel? = session?.feedViewModel
        return vm?.hasMatch(matchId) ?: false
    }

    /**
     * Ignored while nothing is bound, because updateFollowState needs matchInfo.
     */
    override fun onFollowChanged(isVisible: Boolean) {
        if (matchInfo == null) {
            return
        }
        updateFollowState()
    }

    /**
     * The selection state is only stored while a match is bound; after unbind, isFollowed stays
     * false until the next bind.
     */
    override fun onSelectedChanged(item: ListItem, selected: Boolean) {
        if (matchInfo == null) {
            return
        }
        isFollowed = selected
        updateFollowState()
    }

    override fun onClick(view: View) {
        val matchItem: MatchItem2? = item as MatchItem2?
        val matchInfo = matchInfo
        if (matchInfo == null || matchItem == null) {
            return
        }
        val id: Int = view.getId()
        // The follow button toggles: follow is the inverse of whether the view model already holds
        // the match, and the request goes out through apexFootball with FootballCallback.
        if (id == R.id.follow_button) {
            val matchId: Long = NumberParser.toLongOrNull(matchInfo.matchId) ?: return
            val session: FeedSession = session ?: return
            val vm: FeedViewModel = session.feedViewModel ?: return
            val follow: Boolean = !vm.hasMatch(matchId)
            vm.apexFootball.updateFollowState(matchId, follow, FootballCallback)
            return
        }
        val event: TrackedEvent
        // A header click opens the tournament page only if the row shows a league and its
        // leagueInfo converts to a Tournament; otherwise the click does nothing.
        if (id == R.id.match_header) {
            if (!matchItem.hasLeague(controller)) {
                return
            }
            if (matchInfo.leagueInfo == null) {
                return
            }
            val leagueInfo: PublisherInfo = matchInfo.leagueInfo ?: return
            val tournament: Tournament = leagueInfo.toTournament() ?: return
            event = TrackedEvent(TournamentPage(tournament, null), "feed_header")
        } else {
            val info: MatchInfo = matchInfo
            val viewType: Int = matchItem.viewType
            val origin: String
            // Maps the row's view type to the origin string sent with the click; hot match and hot
            // slide share one value, and unlisted types send "unknown".
            origin = if (viewType == MatchItem2.MATCHES_TAB) "scores_tab" else if (viewType == MatchItem2.LIVE_TAB) "live_tab" else if (viewType == MatchItem2.TEAM_FIXTURES) "team_fixtures" else if (viewType == MatchItem2.TEAM_RESULTS) "team_results" else if (viewType == MatchItem2.LEAGUE_FIXTURES) "league_fixtures" else if (viewType == MatchItem2.LEAGUE_RESULTS) "league_results" else if (viewType == MatchItem2.SUBSCRIBED_TAB) "subscribed_tab" else if (viewType == MatchItem2.HOT_MATCH || viewType == MatchItem2.HOT_SLIDE) "hot_match" else if (viewType == MatchItem2.SUGGESTED_TAB) "scores_tab_favorite" else if (viewType == MatchItem2.PLAYER_OVERVIEW) "player_overview" else if (viewType == MatchItem2.PLAYER_FIXTURES) "player_fixtures" else if (viewType == MatchItem2.PLAYER_RESULTS) "player_results" else "unknown"
            val analytics: FirebaseAnalytics = AnalyticsProvider.getFirebaseAnalytics()
            val params: Bundle = Bundle()
            params.putString("match_id", info.matchId)
            params.putString("match_status", info.matchStatus.code)
            params.putString("league_name", AnalyticsLogger.truncateParam(info.getLeagueName()))
            params.putString("origin", origin)
            params.putString("match_name", AnalyticsLogger.truncateParam(info.getMatchNameForAnalytics()))
            analytics.a(params, "match_click")
            val pref: SharedPreferences = ClickPrefs.prefs
            // The stored count goes 0, 1, 2, 3 and stops there. The third click reads 2, so the
            // third-click event is logged exactly once and never again.
            val count: Int = pref.getInt("match_click_count", 0)
            if (count < 3) {
                pref.edit().putInt("match_click_count", count + 1).apply()
            }
            if (count == 2) {
                AnalyticsProvider.getFirebaseAnalytics().a(null, "match_click_3rd")
                ClickPrefs.log("match_click_3rd")
            }
            // A non-numeric match id ends the click after analytics but before any match page
            // event is posted.
            val matchId: Long = NumberParser.toLongOrNull(matchInfo.matchId) ?: return
            val matchPage: FootballMatchPage = FootballMatchPage(null, matchId)
            event = TrackedEvent(matchPage, "feed")
        }
        EventBus.post(event)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    init {
        val matchStatus: TextView? = view.findViewById(R.id.match_status)
        val startTime: TextView? = view.findViewById(R.id.match_start_time)
        val matchDuration: TextView? = view.findViewById(R.id.match_duration)
        val homeTeamContainer: View = view.findViewById(R.id.home_team)
        homeTeamLogo = homeTeamContainer.findViewById(R.id.home_team_logo)
        homeTeamName = homeTeamContainer.findViewById(R.id.home_team_name)
        val homeTeamScore: TextView? = homeTeamContainer.findViewById(R.id.home_team_score)
        val homeTeamAgg: TextView? = view.findViewById(R.id.home_team_agg_score)
        val awayTeamContainer: View = view.findViewById(R.id.away_team)
        awayTeamLogo = awayTeamContainer.findViewById(R.id.away_team_logo)
        awayTeamName = awayTeamContainer.findViewById(R.id.away_team_name)
        val awayTeamScore: TextView? = awayTeamContainer.findViewById(R.id.away_team_score)
        val awayTeamAgg: TextView? = view.findViewById(R.id.away_team_agg_score)
        view.setOnClickListener(ClickListenerAdapter(this))
        followButton = view.findViewById(R.id.follow_button)
        followButton.setOnClickListener(ClickListenerAdapter(this))
        matchHeader = view.findViewById(R.id.match_header)
        matchDate = matchHeader.findViewById(R.id.match_date)
        leagueName = matchHeader.findViewById(R.id.league_name)
        leagueLogo = matchHeader.findViewById(R.id.league_logo)
        matchResult = view.findViewById(R.id.match_result)
        val matchChat: View? = view.findViewById(R.id.match_chat)
        val matchInfoContainer: View? = view.findViewById(R.id.match_info_container)
        val goalView: View? = view.findViewById(R.id.goal_view)
        // EnumMap keeps entries in Element order; findViewById results that are null are kept, so
        // the renderer sees every Element as a key.
        val map: MutableMap<Element, View?> = EnumMap(Element::class.java)
        map[Element.HOME_TEAM_NAME] = homeTeamName
        map[Element.HOME_TEAM_SCORE] = homeTeamScore
        map[Element.HOME_TEAM_AGG_SCORE] = homeTeamAgg
        map[Element.AWAY_TEAM_NAME] = awayTeamName
        map[Element.AWAY_TEAM_SCORE] = awayTeamScore
        map[Element.AWAY_TEAM_AGG_SCORE] = awayTeamAgg
        map[Element.START_TIME] = startTime
        map[Element.STATUS] = matchStatus
        map[Element.DURATION] = matchDuration
        map[Element.CHAT] = matchChat
        map[Element.STATUS_CONTAINER] = matchInfoContainer
        map[Element.GOAL_ANIMATION] = goalView
        // Wrapped as unmodifiable so the renderer cannot change which view belongs to which
        // Element.
        elementsMap = Collections.unmodifiableMap(map)
        matchRenderer = MatchRenderer(view.context, style)
    }
}
