package unnamed

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.opera.android.theme.customviews.StylingImageView
import com.opera.android.theme.customviews.StylingTextView
import com.opera.app.sports.R

/**
 * Caches the views of one match row; score views come from the nested scores binding.
 */
class MatchViewHolder(matchView: MatchView,
                      val picasso: i97,
                      val teamClickAction: TeamListener) {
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

    companion object {
        // Shows the aggregate score, or hides the view when there is none
        @JvmStatic
        fun bindAggScore(view: StylingTextView, aggScore: Int?) {
            aggScore?.let {
                view.visibility = View.VISIBLE
                // The score is passed as text into the agg_score string resource.
                view.text = view.context.getString(R.string.agg_score, it.toString())
            } ?: run {
                view.visibility = View.GONE
            }
        }

        /**
         * Shows a canceled match as visible mixed-case text in dark red with the canceled icon.
         */
        @JvmStatic
        fun showCanceledStatus(view: StylingTextView, textRes: Int) {
            view.visibility = View.VISIBLE
            view.setAllCaps(false)
            view.setText(textRes)
            view.setTextColor(to1.getColor(view.context, R.color.football_red_dark))
            // The drawable goes in the top slot, so the icon sits above the text.
            view.setCompoundDrawablesWithIntrinsicBounds(null, qg2.g(view.context, R.drawable.football_match_canceled),
                    null, null)
        }
    }
}
