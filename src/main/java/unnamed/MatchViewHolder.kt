/*
 * Fills one match row's views from a MatchTeams header model: the title, the team names, flags
 * loaded through Picasso, and tap handlers that report the home or away team. It then shows a
 * score and clock area chosen by the match state. bind hides the five optional views first, and
 * each state branch then reveals only what it needs through showText, showScores and the static
 * helpers. The aggregate-score and canceled-status helpers can also be called directly.
 */
package unnamed

import android.view.View

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.squareup.picasso.Picasso

import com.opera.android.theme.customviews.StylingImageView
import com.opera.android.theme.customviews.StylingTextView
import com.opera.app.sports.R

class MatchViewHolder(matchView: MatchView,
                      val picasso: Picasso,
                      val teamClickAction: TeamClickAction) {
    /** The row layouts a match item can take (MatchFeedItem.itemTypeOf). */
    enum class ItemType { NORMAL_ITEM, NORMAL_TEAM_DETAIL_ITEM, SCOREBOARD_ITEM }

    /**
     * Every view is taken from the match view's binding once, at construction; the score texts
     * come from the nested scores binding.
     */
    val matchTitle: StylingTextView = matchView.binding.matchTitle
    val homeName: StylingTextView = matchView.binding.homeName
    val homeFlag: StylingImageView = matchView.binding.homeFlag
    val homeScore: StylingTextView = matchView.binding.scoresBinding.homeScore
    val homeAggScore: StylingTextView = matchView.binding.scoresBinding.homeAggScore
    val awayName: StylingTextView = matchView.binding.awayName
    val awayFlag: StylingImageView = matchView.binding.awayFlag
    val awayScore: StylingTextView = matchView.binding.scoresBinding.awayScore
    val awayAggScore: StylingTextView = matchView.binding.scoresBinding.awayAggScore
    val status: StylingTextView = matchView.binding.status
    val scores: ConstraintLayout = matchView.binding.scoresBinding.scores
    val matchTime: StylingTextView = matchView.binding.matchTime
    val startDate: StylingTextView = matchView.binding.startDate
    val matchDuration: StylingTextView = matchView.binding.matchDuration

    /**
     * Shows the match: title, teams and flags (a tap on either opens that team), then the score
     * and clock that fit its state. Nothing changes while no match is loaded.
     */
    fun bind(matchTeams: MatchTeams?) {
        val details = matchTeams?.detailMatchHeaderModel ?: return
        matchTitle.text = details.header()
        homeName.text = details.firstTeamName()
        awayName.text = details.secondTeamName()
        loadFlag(homeFlag, picasso, details.firstTeamFlag())
        loadFlag(awayFlag, picasso, details.secondTeamFlag())
        // Each bind sets new listeners that capture this matchTeams, so a reused row reports the
        // teams it now shows.
        for (view in listOf(homeName, homeFlag)) view.setOnClickListener { teamClickAction.onTeamSelected(matchTeams.homeTeam) }
        for (view in listOf(awayName, awayFlag)) view.setOnClickListener { teamClickAction.onTeamSelected(matchTeams.awayTeam) }

        // Resetting first matters because a row reused from a live match would otherwise keep its
        // scores and duration visible when rebound to a pre-match.
        for (view in listOf(status, scores, matchTime, startDate, matchDuration)) view.visibility = View.GONE
        // A details type that matches no branch leaves all five views hidden, so only the title,
        // names and flags show.
        when (details) {
            is PreMatchDetails -> {
                showText(matchTime, details.startReadableTime)
                showText(startDate, details.startDayDescription)
            }
            is LiveMatchDetails -> {
                // Live matches show scores and running time but never the status text.
                showScores(details.firstTeamScore, details.firstTeamExtendedScore, details.secondTeamScore, details.secondTeamExtendedScore)
                showText(matchDuration, details.currentReadableTime)
            }
            is EndedMatchDetails -> {
                showScores(details.firstTeamScore, details.firstTeamExtendedScore, details.secondTeamScore, details.secondTeamExtendedScore)
                // An empty finishType falls back to the finished abbreviation string.
                showText(status, details.finishType.ifEmpty { status.context.getString(R.string.finished_abbr) })
            }
            is FinishedMatchDetails -> {
                // Finished matches show both the status description and the current time, and
                // either one hides when empty.
                showScores(details.firstTeamScore, details.firstTeamExtendedScore, details.secondTeamScore, details.secondTeamExtendedScore)
                showText(status, details.statusDescription)
                showText(matchDuration, details.currentReadableTime)
            }
            is SpecialCaseMatch -> showCanceledStatus(status, R.string.canceled_abbr)
        }
    }

    /**
     * Makes the score block visible and writes both scores; a null aggregate hides only its own
     * view.
     */
    private fun showScores(home: Int, homeAgg: Int?, away: Int, awayAgg: Int?) {
        scores.visibility = View.VISIBLE
        homeScore.text = home.toString()
        awayScore.text = away.toString()
        bindAggScore(homeAggScore, homeAgg)
        bindAggScore(awayAggScore, awayAgg)
    }

    private fun showText(view: StylingTextView, text: String) {
        // Text is assigned even when empty, so no old text stays behind.
        view.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
        view.text = text
    }

    companion object {
        // Shows the aggregate score, or hides the view when there is none
        @JvmStatic
        fun bindAggScore(view: StylingTextView, aggScore: Int?) {
            // For example, an aggScore of 3 fills the agg_score string with "3".
            aggScore?.let {
                view.visibility = View.VISIBLE
                view.text = view.context.getString(R.string.agg_score, it.toString())
            } ?: run {
                view.visibility = View.GONE
            }
        }

        @JvmStatic
        fun showCanceledStatus(view: StylingTextView, textRes: Int) {
            // Besides showing the text resource, this turns off all caps, colors the text dark red
            // and sets a canceled icon as the top drawable.
            view.visibility = View.VISIBLE
            view.setAllCaps(false)
            view.setText(textRes)
            view.setTextColor(ContextCompat.getColor(view.context, R.color.football_red_dark))
            view.setCompoundDrawablesWithIntrinsicBounds(null, AppCompatResources.getDrawable(view.context, R.drawable.football_match_canceled),
                    null, null)
        }
    }
}
