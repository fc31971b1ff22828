/*
 * Builds the sections of the native match screen's info list and the helpers they use.
 * BindingFactory and MatchInfoObserver serve the match-details section: the observer follows the
 * lifecycle, starts a refresh of the match and redraws the info rows each time the view model
 * emits. MatchEventsAdapter turns a list of incidents into text rows. HeadToHeadTeams refreshes
 * the stored head-to-head matches and then reads them back. MatchLineupFragment lists the two
 * teams from the parent's shared match state. The lifecycle-bound pieces start their work in
 * onStart and cancel it in onStop, so nothing keeps running while the screen is stopped.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import com.opera.android.apexfootball.databinding.InfoMatchDetailsBinding
import com.opera.android.apexfootball.matchtablecomponent.MatchTableViewModel
import com.opera.android.apexfootball.model.Tournament
import com.opera.app.sports.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/** Makes the match-details section's binding from its item view. */
class BindingFactory(private val holder: MatchDetailsInfo) : () -> InfoMatchDetailsBinding {
    /**
     * Each call binds the holder's current item view again; nothing is cached here.
     */
    override fun invoke(): InfoMatchDetailsBinding = InfoMatchDetailsBinding.bind(holder.itemView)
}

/**
 * While the match-details section is shown: loads the match into the store and shows its info rows
 * (kick-off, referee, venue, spectators) as they are stored.
 */
class MatchInfoObserver(private val holder: MatchDetailsInfo) : DefaultLifecycleObserver {
    /**
     * The job of the current start, or null while stopped; onStop cancels it, so each restart
     * launches a fresh one.
     */
    private var job: Job? = null

    override fun onStart(owner: LifecycleOwner) {
        // The match id is read from the screen's navigation arguments, which the holder keeps,
        // every time the section starts.
        val matchId = NativeMatchDetailsFragmentArgs.fromBundle(holder.arguments).matchId
        job = owner.lifecycleScope.launch {
            // The refresh runs in a child coroutine, so collection below begins at once instead of
            // waiting for the fetch; cancelling the parent job stops both.
            launch { holder.viewModel.refresh(matchId) }
            // Each emission redraws the rows, so data stored by the refresh shows up without
            // another call.
            holder.viewModel.matchInfo(matchId).collect { info -> show(info) }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        job?.cancel()
        job = null
    }

    private fun show(info: MatchInfoModel?) {
        val rows = holder.binding.lazyContent
        // Rows are cleared first, so repeated emissions replace the earlier rows instead of adding
        // duplicates.
        rows.removeAllViews()
        // A null info hides the whole section item rather than leaving an empty block.
        holder.itemView.visibility = if (info == null) android.view.View.GONE else android.view.View.VISIBLE
        if (info == null) return
        val res = rows.resources
        // Each row is one TextView whose text is the football_info_row format filled with the
        // label string and the value.
        fun row(label: Int, value: String) = rows.addView(TextView(rows.context).apply {
            text = res.getString(R.string.football_info_row, res.getString(label), value)
        })
        // Kick-off is shown every time; the three rows below are added only when their value is
        // present.
        row(R.string.football_kick_off, info.kickOff)
        info.referee?.let { row(R.string.football_referee, it) }
        info.venue?.let { row(R.string.football_venue, it) }
        // Spectators are grouped with US separators whatever the app locale, so 45000 shows as
        // 45,000.
        info.spectators?.let { row(R.string.football_spectators, String.format(java.util.Locale.US, "%,d", it)) }
    }
}

/**
 * The incidents of the match-events section, one row each: minute, kind, player and the score after it;
 * the away side's rows at the end.
 */
class MatchEventsAdapter(private val holder: MatchEventsFragment) {
    fun submit(events: List<SportEvent>) {
        // The list is rebuilt on each submit, with the old rows removed first.
        val rows = holder.viewBinding.events
        rows.removeAllViews()
        val res = rows.resources
        for (event in events) {
            // Each event type gives a label resource and optional player text; getValue throws
            // when a goal or card type has no entry in the maps below.
            val (kind, player) = when (event) {
                is GoalEvent -> goalKinds.getValue(event.goalType) to event.goalScoredBy
                is CardEvent -> cardKinds.getValue(event.cardType) to event.playerNames
                is SubstitutionEvent -> R.string.football_event_substitution to
                    if (event.playerInNames != null && event.playerOutNames != null) {
                        // With both names, the combined substitution format is used; with one
                        // name, that name alone; with neither, there is no player text.
                        res.getString(R.string.football_event_substitution_players, event.playerInNames, event.playerOutNames)
                    } else event.playerInNames ?: event.playerOutNames
            }
            rows.addView(TextView(rows.context).apply {
                // Away incidents are aligned to the end; home incidents and any other side are
                // aligned to the start.
                gravity = if (event.teamSide == TeamSide.AWAY) Gravity.END else Gravity.START
                // The label and player are joined with a dash, and a blank or missing player is
                // dropped, so a goal with no scorer shows only the goal label.
                text = res.getString(
                    R.string.football_match_event_row, event.minute,
                    listOfNotNull(res.getString(kind), player?.takeIf { it.isNotBlank() }).joinToString(" – "),
                    event.homeScore, event.awayScore
                )
            })
        }
    }

    private companion object {
        /**
         * Every goal type that reaches submit needs an entry here, because lookups use getValue.
         */
        val goalKinds = mapOf(
            GoalEventType.GOAL to R.string.football_event_goal,
            GoalEventType.CANCELED_GOAL to R.string.football_event_canceled_goal,
            GoalEventType.OWN_GOAL to R.string.football_event_own_goal,
            GoalEventType.PENALTY_GOAL to R.string.football_event_penalty_goal,
            GoalEventType.PENALTY_MISSED to R.string.football_event_penalty_missed,
            GoalEventType.PENALTY_CANCELLED to R.string.football_event_penalty_cancelled,
            GoalEventType.PENALTY_SHOOTOUT_SCORED to R.string.football_event_shootout_scored,
            GoalEventType.PENALTY_SHOOTOUT_MISSED to R.string.football_event_shootout_missed,
        )
        val cardKinds = mapOf(
            CardType.YELLOW to R.string.football_event_yellow_card,
            CardType.SECOND_YELLOW to R.string.football_event_second_yellow_card,
            CardType.RED to R.string.football_event_red_card,
            CardType.YELLOW_CARD_CANCELLED to R.string.football_event_yellow_card_cancelled,
            CardType.RED_CARD_CANCELLED to R.string.football_event_red_card_cancelled,
        )
    }
}

/**
 * The head-to-head record of a match's two teams, fetched from the API into the store, then summed up
 * from the store (a failed fetch sums up what was stored before).
 */
class HeadToHeadTeams(private val repository: OscoreEventsRepository) {
    suspend fun getTeamHeadToHead(matchId: Long, homeTeamId: Long?, awayTeamId: Long?): HeadToHeadLoadState {
        // Without both team ids there is nothing to pair, so the shimmer state is returned and no
        // fetch is made.
        if (homeTeamId == null || awayTeamId == null) return ShimmerViewState
        // Only an IOException is caught and logged, and the stored rows are still read afterwards;
        // any other exception reaches the caller.
        try {
            repository.fetchAndSaveEvents(homeTeamId, awayTeamId)
        } catch (e: java.io.IOException) {
            android.util.Log.e("HeadToHeadRepository", "Error refreshing repository", e)
        }
        // first() takes one snapshot of the stored matches rather than following later changes.
        val events = repository.dao.observeHeadToHead(homeTeamId, awayTeamId).first()
        // The summary receives the home and away ids in that order.
        return Downloaded(EventSummaryMapper.summarize(events, homeTeamId, awayTeamId))
    }
}

/** Opens the tournament page ([clubId]: the club it is opened for, if any). */
class TournamentDetailsDirections(val tournament: Tournament, val clubId: Long?) : NavDirections {
    override val actionId: Int get() = R.id.action_global_footballTournament

    /**
     * The arguments carry only the tournament, under the key "tournament".
     */
    override val arguments: Bundle get() = Bundle().apply { putParcelable("tournament", tournament) }
}

/**
 * The line-ups section. The match data holds no line-ups (no player lists), so it shows the two
 * teams of the match; a tap on a team opens it through the match-details tabs' navigator.
 */
class MatchLineupFragment(
    parent: androidx.fragment.app.Fragment,
    parentView: androidx.recyclerview.widget.RecyclerView,
    private val navigator: OscoreTabsNavigator,
) : InflatedViewHolder(R.layout.football_match_lineup, parentView, parent) {
    /**
     * Resolved lazily from the parent fragment's shared view models, on first use inside onStart.
     */
    private val sharedState by lazy { parent.sharedViewModels() }

    init {
        currentLifecycleOwner.addObserver(object : DefaultLifecycleObserver {
            private var job: Job? = null

            override fun onStart(owner: LifecycleOwner) {
                job = owner.lifecycleScope.launch {
                    // Waits for the first non-null match with teams, then draws once; later
                    // emissions are not followed.
                    val teams = sharedState.matchWithTeamsFlow.filterNotNull().first()
                    val rows = itemView as LinearLayout
                    // Clearing first keeps a restart from adding the teams twice.
                    rows.removeAllViews()
                    for (team in listOf(teams.homeTeam, teams.awayTeam)) {
                        rows.addView(TextView(rows.context).apply {
                            text = team.name
                            // A tap passes the team's id to the navigator given to this section.
                            setOnClickListener { navigator.select(team.id) }
                        })
                    }
                }
            }

            override fun onStop(owner: LifecycleOwner) {
                // Cancelling leaves the rows drawn but stops a wait for the teams that has not
                // finished yet.
                job?.cancel()
                job = null
            }
        })
    }
}
