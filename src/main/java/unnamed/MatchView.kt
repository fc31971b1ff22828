package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.opera.android.apexfootball.model.Team

/**
 * The scoreboard of a match: title, both teams with their flags, the score and the match clock
 * ([binding], filled by MatchViewHolder).
 */
class MatchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val binding: MatchViewBinding = MatchViewBinding.inflate(LayoutInflater.from(context), this, true)
}

/** Told when a team of the scoreboard is tapped. */
fun interface TeamClickAction {
    fun onTeamSelected(team: Team)
}
