package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.opera.android.apexfootball.model.Match
import com.opera.app.sports.R
import java.io.Serializable

data class MatchDetailsNavArgs(
    val matchId: Long,
    val match: Match?,
    val initialPageId: String?,
    val extraPageInfo: String?
) : NavDirections {
    override val actionId get() = R.id.action_footballFavourites_to_footballNativeMatchDetails

    override val arguments get() = Bundle().apply {
        // The check is on the Match class, not the value; a null match is still put under "match".
        if (Parcelable::class.java.isAssignableFrom(Match::class.java)) {
            putParcelable("match", this@MatchDetailsNavArgs.match as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Match::class.java)) {
            putSerializable("match", this@MatchDetailsNavArgs.match as Serializable?)
        }
        // If Match is neither Parcelable nor Serializable, only these three keys are written.
        putLong("match_id", this@MatchDetailsNavArgs.matchId)
        putString("initial_page_id", this@MatchDetailsNavArgs.initialPageId)
        putString("extra_page_info", this@MatchDetailsNavArgs.extraPageInfo)
    }

    /**
     * Names the navigation action rather than this class.
     */
    override fun toString() =
        "ActionFootballFavouritesToFootballNativeMatchDetails(matchId=$matchId, match=$match, " +
            "initialPageId=$initialPageId, extraPageInfo=$extraPageInfo)"
}
