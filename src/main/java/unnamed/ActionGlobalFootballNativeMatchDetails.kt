/*
 * Describes a navigation action to the native football match details screen, carrying a match id,
 * an optional match object and two optional strings. Navigation reads actionId for the target and
 * arguments for the Bundle handed to it, while equals, hashCode and toString all cover the same
 * four values.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavDirections
import android.os.Parcelable
import com.opera.android.apexfootball.model.Match
import com.opera.app.sports.R
import java.io.Serializable

class ActionGlobalFootballNativeMatchDetails(
    val matchId: Long,
    val match: Match?,
    val initialPageId: String?,
    val extraPageInfo: String?,
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_global_footballNativeMatchDetails

    override val arguments: Bundle
        get() {
        val result = Bundle()
        // The check is on the declared Match class, not on the value, so the interface Match
        // implements picks the storage. If it implements neither, no "match" entry is written at
        // all, and a null match is stored as a null entry under that key.
        if (Parcelable::class.java.isAssignableFrom(Match::class.java)) {
            result.putParcelable("match", match as? Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Match::class.java)) {
            result.putSerializable("match", match as Serializable?)
        }
        result.putLong("match_id", matchId)
        result.putString("initial_page_id", initialPageId)
        result.putString("extra_page_info", extraPageInfo)
        return result
    }

    override fun equals(other: Any?): Boolean{
        if (this === other) {
            return true
        }
        if (other !is ActionGlobalFootballNativeMatchDetails) {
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
        return extraPageInfo == other.extraPageInfo
    }

    /**
     * Hashes the same four fields that equals compares, using the usual multiplier of 31 with a
     * null field adding 0, so equal actions hash equally.
     */
    override fun hashCode(): Int{
        var result = matchId.hashCode()
        result = 31 * result + (match?.hashCode() ?: 0)
        result = 31 * result + (initialPageId?.hashCode() ?: 0)
        result = 31 * result + (extraPageInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return StringBuilder("ActionGlobalFootballNativeMatchDetails(matchId=")
            .append(matchId)
            .append(", match=")
            .append(match)
            .append(", initialPageId=")
            .append(initialPageId)
            .append(", extraPageInfo=")
            .append(extraPageInfo)
            .append(")")
            .toString()
    }
}
