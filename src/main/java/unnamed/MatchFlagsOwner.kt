package unnamed

import android.text.format.DateFormat
import android.view.View
import androidx.core.view.isVisible
import com.opera.android.apexfootball.model.Match
import com.opera.app.sports.R
import com.squareup.picasso.Picasso
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * A match row's scoreboard, flags and star: a tap on a flag goes to [teamListener] (through the
 * dispatchers' cases for home and away), a tap on the star to [subscriptionAction].
 */
class MatchFlagsOwner(
    private val itemView: View,
    private val picasso: Picasso,
    configConsumer: TeamClickAction?,
    private val subscriptionAction: SubscriptionAction,
) {
    val teamListener: TeamClickAction? = configConsumer

    fun bind(match: Match, subscribed: Boolean) {
        val binding = FootballScoresMatchBinding.bind(itemView)
        with(binding.matchView.binding) {
            matchTitle.text = match.tournament.name
            homeName.text = match.homeTeam.name
            awayName.text = match.awayTeam.name
            loadFlag(homeFlag, picasso, match.homeTeam.flag)
            loadFlag(awayFlag, picasso, match.awayTeam.flag)
            homeFlag.setOnClickListener(ClickDispatcher(1, this@MatchFlagsOwner, match))
            awayFlag.setOnClickListener(MultiClickListener(2, this@MatchFlagsOwner, match))
            val score = match.specificInfo.score
            scoresBinding.root.isVisible = score != null
            if (score != null) {
                scoresBinding.homeScore.text = (score.finalHomeTeamScore ?: score.partialHomeTeamScore ?: 0).toString()
                scoresBinding.awayScore.text = (score.finalAwayTeamScore ?: score.partialAwayTeamScore ?: 0).toString()
            }
            // The clock that fits the match's state, as the scoreboard shows it (MatchViewHolder): a match to come
            // its kick-off time, a match under way its minute, a cancelled one its status.
            for (view in listOf(status, matchTime, startDate, matchDuration)) view.isVisible = false
            when (match.status) {
                BetMatch.Pending, BetMatch.Postponed -> {
                    matchTime.isVisible = true
                    matchTime.text = DateFormat.getTimeFormat(itemView.context).format(Date(TimeUnit.SECONDS.toMillis(match.startTime)))
                }
                BetMatch.Ongoing -> match.specificInfo.regularMinutes?.let { minutes ->
                    matchDuration.isVisible = true
                    matchDuration.text = "$minutes" + (match.specificInfo.extraMinutes?.let { "+$it" } ?: "") + "'"
                }
                BetMatch.Cancelled -> MatchViewHolder.showCanceledStatus(status, R.string.canceled_abbr)
                else -> {}
            }
        }
        binding.favourite.isVisible = match.specificInfo.subscriptionAvailable
        binding.favourite.isSelected = subscribed
        binding.favourite.setOnClickListener { subscriptionAction(match, !subscribed) }
    }
}
