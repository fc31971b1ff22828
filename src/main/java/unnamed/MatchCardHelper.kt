package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.opera.android.apexfootball.model.Match
import com.opera.app.sports.R
import com.squareup.picasso.Picasso

/**
 * The match card of the match details screen: the scoreboard ([MatchView]), placed under the
 * screen's action bar, whose star is the bookmark bell. A tap on the bell runs [onBookmarkClick]
 * and is reported through [onBookmarkTapped] (content type, content id).
 */
class MatchCardHelper(
    root: View,
    private val picasso: Picasso,
    private val onBookmarkClick: () -> Unit,
    private val onBookmarkTapped: (String, String) -> Unit,
) {
    private val container = root as ViewGroup
    private val matchView = MatchView(root.context)
    /** The bell: the screen's action bar star, which the screen names notificationStar. */
    private val bell = root.findViewById<ImageView>(R.id.notificationStar)!!
    private val card = LinearLayout(root.context).apply {
        orientation = LinearLayout.HORIZONTAL
        addView(matchView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        isVisible = false
    }
    private var match: Match? = null

    init {
        // Under the action bar, the screen's first child.
        container.addView(card, minOf(1, container.childCount))
        bell.setOnClickListener {
            val shown = match ?: return@setOnClickListener
            onBookmarkClick()
            onBookmarkTapped(SubscriptionSource.Match.value, shown.id.toString())
        }
        toggleNotificationMenu(false)
    }

    /** Shows [match] on the card: its teams, flags and score; no match hides the card. */
    fun setScores(match: Match?) {
        this.match = match
        card.isVisible = match != null
        if (match == null) return
        with(matchView.binding) {
            matchTitle.text = match.tournament.name
            homeName.text = match.homeTeam.name
            awayName.text = match.awayTeam.name
            loadFlag(homeFlag, picasso, match.homeTeam.flag)
            loadFlag(awayFlag, picasso, match.awayTeam.flag)
            val score = match.specificInfo.score
            scoresBinding.root.isVisible = score != null
            if (score != null) {
                scoresBinding.homeScore.text = (score.finalHomeTeamScore ?: score.partialHomeTeamScore ?: 0).toString()
                scoresBinding.awayScore.text = (score.finalAwayTeamScore ?: score.partialAwayTeamScore ?: 0).toString()
            }
        }
        bell.isVisible = match.specificInfo.subscriptionAvailable
    }

    /** Shows [match] and whether it is followed; [previous] is the match the card showed before. */
    fun update(match: Match, subscribed: Boolean, previous: Match?) {
        setScores(match)
        toggleNotificationMenu(subscribed)
    }

    /** The bell shows whether the match is followed (its notifications on). */
    fun toggleNotificationMenu(followed: Boolean) {
        bell.isSelected = followed
        bell.setImageResource(if (followed) android.R.drawable.star_big_on else android.R.drawable.star_big_off)
    }
}
