/*
 * Describes a navigation to the football match details destination. It holds a match id, an
 * optional Match and two optional page strings, and turns them into the action id and the argument
 * Bundle that the navigation library reads. Equality, hashing and the string form cover all four
 * fields, so two directions with equal values are interchangeable.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavDirections
import android.os.Parcelable
import com.opera.android.apexfootball.model.Match
import com.opera.app.sports.R
import java.io.Serializable

class ActionGlobalFootballMatchDetails(
    val matchId: Long,
    val match: Match?,
    val initialPageId: String?,
    val extraPageInfo: String?,
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_global_footballMatchDetails

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The Match is stored under one key, whichever of Parcelable or Serializable its class
            // implements, with Parcelable checked first. If it implements neither, no "match"
            // entry is written at all. A null match is written as a null value under the key.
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

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ActionGlobalFootballMatchDetails) {
            return false
        }
        if (matchId != other.matchId) {
            return false
        }
        if (match != other.match) {
            return false
        }
        if (initialPageId != other.initialPageId) {
            return false
        }
        if (extraPageInfo != other.extraPageInfo) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier combination where a null field contributes 0, matching equals,
        // which compares the same four fields.
        var result = matchId.hashCode()
        result = 31 * result + (match?.hashCode() ?: 0)
        result = 31 * result + (initialPageId?.hashCode() ?: 0)
        result = 31 * result + (extraPageInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ActionGlobalFootballMatchDetails(" +
                "matchId=$matchId" +
                ", match=$match" +
                ", initialPageId=$initialPageId" +
                ", extraPageInfo=$extraPageInfo" +
                ")"
    }
}
