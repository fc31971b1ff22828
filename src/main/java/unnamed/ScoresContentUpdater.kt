/*
 * Copies a match header model's title, team names, flags and scores into the fragment's handler
 * views, then starts head-to-head and recent-match requests for the two teams. The concrete type
 * of the header model picks which views show. Scheduled matches show a time and start date, and
 * live matches show scores and the running time. Interrupted and ended matches show scores with a
 * status, while special cases show only a status.
 */
package unnamed

import android.view.View
import androidx.core.content.ContextCompat
import com.opera.android.apexfootball.matchdetails.NativeMatchDetailsFragment
import com.opera.app.sports.R

/**
 * Fills the scoreboard header with a match's details and requests head-to-head and recent
 * matches for its teams.
 */
class ScoresContentUpdater(
    private val state: MatchTeams,
    private val fragment: NativeMatchDetailsFragment,
) {
    fun update() {
        val handler = fragment.handler
        val detailMatchHeaderModel = state.detailMatchHeaderModel
        val homeTeam = state.homeTeam
        val awayTeam = state.awayTeam
        with(handler) {
            matchTitle.text = detailMatchHeaderModel.header
            homeName.text = detailMatchHeaderModel.firstTeam
            awayName.text = detailMatchHeaderModel.secondTeam
            homeFlag.apply {
                val flag = detailMatchHeaderModel.firstTeamFlag
                // A null flag URL shows the bundled default flag instead of loading the image with
                // Picasso; the away flag follows the same rule.
                if (flag != null)
                    picasso.load(flag).into(this)
                else
                    setImageResource(R.drawable.football_default_flag)
            }
            awayFlag.also {
                val flag = detailMatchHeaderModel.secondTeamFlag
                if (flag != null)
                    picasso.load(flag).into(it)
                else
                    it.setImageResource(R.drawable.football_default_flag)
            }
            // Each update replaces the listeners. The handler, the tapped view and the team
            // captured above are passed to the fragment.
            homeFlag.setOnClickListener {
                fragment.onTeamClicked(this, it, homeTeam)
            }
            awayFlag.setOnClickListener {
                fragment.onTeamClicked(this, it, awayTeam)
            }
            // Each branch first hides the views belonging to the other match states and then fills
            // its own.
            when (detailMatchHeaderModel) {
                is ScheduledMatchDetails -> {
                    // Scheduled matches have no score or running time yet, so only the kickoff
                    // time and start date are shown.
                    status.visibility = View.GONE
                    scores.visibility = View.GONE
                    matchDuration.visibility = View.GONE
                    matchTime.visibility = View.VISIBLE
                    matchTime.text = detailMatchHeaderModel.matchTime
                    startDate.visibility = View.VISIBLE
                    startDate.text = detailMatchHeaderModel.startDate
                }
                is LiveMatchDetails -> {
                    matchTime.visibility = View.GONE
                    startDate.visibility = View.GONE
                    status.visibility = View.GONE
                    scores.visibility = View.VISIBLE
                    // Live is the only branch that explicitly sets homeScore and awayScore
                    // visible; the interrupted and ended branches set only their text.
                    homeScore.apply {
                        visibility = View.VISIBLE
                        text = detailMatchHeaderModel.firstTeamScore.toString()
                    }
                    homeAggScore.setAggScore(detailMatchHeaderModel.firstTeamExtendedScore)
                    awayScore.apply {
                        visibility = View.VISIBLE
                        text = detailMatchHeaderModel.secondTeamScore.toString()
                    }
                    awayAggScore.setAggScore(detailMatchHeaderModel.secondTeamExtendedScore)
                    matchDuration.visibility = View.VISIBLE
                    matchDuration.text = detailMatchHeaderModel.currentReadableTime
                }
                is InterruptedMatchDetails -> {
                    matchTime.visibility = View.GONE
                    startDate.visibility = View.GONE
                    matchDuration.visibility = View.GONE
                    scores.visibility = View.VISIBLE
                    homeScore.text = detailMatchHeaderModel.firstTeamScore.toString()
                    homeAggScore.setAggScore(detailMatchHeaderModel.firstTeamExtendedScore)
                    awayScore.text = detailMatchHeaderModel.secondTeamScore.toString()
                    awayAggScore.setAggScore(detailMatchHeaderModel.secondTeamExtendedScore)
                    // Interrupted and special-case matches both use setCanceledStatus and differ
                    // only in the label string they pass.
                    status.setCanceledStatus(R.string.sports_interrupted_label)
                }
                is EndedMatchDetails -> {
                    matchTime.visibility = View.GONE
                    startDate.visibility = View.GONE
                    matchDuration.visibility = View.GONE
                    scores.visibility = View.VISIBLE
                    homeScore.text = detailMatchHeaderModel.firstTeamScore.toString()
                    homeAggScore.setAggScore(detailMatchHeaderModel.firstTeamExtendedScore)
                    awayScore.text = detailMatchHeaderModel.secondTeamScore.toString()
                    awayAggScore.setAggScore(detailMatchHeaderModel.secondTeamExtendedScore)
                    status.apply {
                        visibility = View.VISIBLE
                        // The ended status shows finishType in black and all caps, with all four
                        // compound drawables cleared.
                        isAllCaps = true
                        text = detailMatchHeaderModel.finishType
                        setTextColor(ContextCompat.getColor(context, R.color.football_black))
                        setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    }
                }
                is SpecialCaseMatch -> {
                    // Special cases hide the score block and every time field, leaving only the
                    // status set by setCanceledStatus.
                    scores.visibility = View.GONE
                    matchTime.visibility = View.GONE
                    startDate.visibility = View.GONE
                    matchDuration.visibility = View.GONE
                    status.setCanceledStatus(R.string.sports_cancelled_label)
                }
            }
        }

        // Both requests run after the header is bound and use the team ids read at the start. The
        // head-to-head request also passes the match view model's h.
        fragment.headToHeadViewModel.launchHeadToHeadRequest(fragment.matchViewModel.h, homeTeam.id, awayTeam.id)
        fragment.recentMatchesViewModel.launchRecentMatchesRequest(homeTeam.id, awayTeam.id)
    }

}
