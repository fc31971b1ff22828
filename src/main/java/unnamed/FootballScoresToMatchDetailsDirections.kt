/*
 * Navigation action from the football scores screen to the match details screen. It packs a
 * required match id, an optional Match object and two optional page strings into a Bundle under
 * fixed keys. Equality and hashing cover all four fields, so two instances built from the same
 * arguments compare equal.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavDirections
import android.os.Parcelable
import com.opera.android.apexfootball.model.Match
import com.opera.app.sports.R
import java.io.Serializable

class FootballScoresToMatchDetailsDirections(
  val matchId: Long,
  val match: Match?,
  val initialPageId: String?,
  val extraPageInfo: String?
) : NavDirections {
  override val actionId: Int get() {
    return R.id.action_footballScores_to_footballNativeMatchDetails
  }

  override val arguments: Bundle get() {
    val result = Bundle()
    // Match is stored as a Parcelable if its class implements Parcelable, otherwise as a
    // Serializable; if it is neither, the "match" key is left out.
    if (Parcelable::class.java.isAssignableFrom(Match::class.java)) {
      result.putParcelable("match", this.match as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Match::class.java)) {
      result.putSerializable("match", match as Serializable?)
    }

    result.putLong("match_id", this.matchId)
    // A null string is still written, so the key is present with a null value.
    result.putString("initial_page_id", this.initialPageId)
    result.putString("extra_page_info", this.extraPageInfo)
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || javaClass != other.javaClass) return false

    other as FootballScoresToMatchDetailsDirections

    if (matchId != other.matchId) return false
    if (match != other.match) return false
    if (initialPageId != other.initialPageId) return false
    if (extraPageInfo != other.extraPageInfo) return false

    return true
  }

  override fun hashCode(): Int {
    // Standard 31-multiplier combination in field order; each null field contributes 0.
    var result = matchId.hashCode()
    result = 31 * result + (match?.hashCode() ?: 0)
    result = 31 * result + (initialPageId?.hashCode() ?: 0)
    result = 31 * result + (extraPageInfo?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "ActionFootballScoresToFootballNativeMatchDetails(matchId=$matchId, match=$match, initialPageId=$initialPageId, extraPageInfo=$extraPageInfo)"
  }
}
