/*
 * Describes navigation from the football live screen to match details: arguments packs the match
 * id, optional match, initial page id and extra page info into a new Bundle under fixed keys.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.opera.android.apexfootball.model.Match
import com.opera.app.sports.R
import java.io.Serializable

data class ActionFootballLiveToFootballNativeMatchDetails(
    val matchId: Long,
    val match: Match?,
    val initialPageId: String?,
    val extraPageInfo: String?,
) : NavDirections {
    override val arguments: Bundle get() {
        val result = Bundle()
        // The match goes in as Parcelable when Match implements it, else as Serializable; if it
        // implements neither, no match entry is written.
        if (Parcelable::class.java.isAssignableFrom(Match::class.java)) {
            result.putParcelable("match", this.match as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Match::class.java)) {
            result.putSerializable("match", this.match as Serializable?)
        }
        result.putLong("match_id", this.matchId)
        result.putString("initial_page_id", this.initialPageId)
        result.putString("extra_page_info", this.extraPageInfo)
        return result
    }

    override val actionId: Int get() = R.id.action_footballLive_to_footballNativeMatchDetails
}
