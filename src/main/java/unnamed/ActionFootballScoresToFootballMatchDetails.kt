/*
 * Describes one navigation action from the football scores screen to match details. It carries the
 * action id and a Bundle that is built anew on each read of arguments, holding the match id, the
 * optional match object and two optional strings. Equality and hashing compare all four
 * constructor values, so two instances with equal values are interchangeable.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.opera.android.apexfootball.model.Match
import com.opera.app.sports.R
import java.io.Serializable

public class ActionFootballScoresToFootballMatchDetails(
  public val matchId: Long,
  public val match: Match?,
  public val initialPageId: String?,
  public val extraPageInfo: String?,
) : NavDirections {
  override val actionId: Int
    get() = R.id.action_footballScores_to_footballMatchDetails

  @Suppress("CAST_NEVER_SUCCEEDS")
  public override val arguments: Bundle
    get() {
      val result = Bundle()
      // The Match type is checked at runtime: if it is Parcelable it is stored as a parcelable,
      // otherwise if it is Serializable it is stored as a serializable, and if it is neither, no
      // "match" key is written at all.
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

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ActionFootballScoresToFootballMatchDetails) return false
    if (matchId != other.matchId) return false
    if (match != other.match) return false
    if (initialPageId != other.initialPageId) return false
    if (extraPageInfo != other.extraPageInfo) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = matchId.hashCode()
    result = 31 * result + (match?.hashCode() ?: 0)
    result = 31 * result + (initialPageId?.hashCode() ?: 0)
    result = 31 * result + (extraPageInfo?.hashCode() ?: 0)
    return result
  }

  public override fun toString(): String =
      "ActionFootballScoresToFootballMatchDetails(matchId=$matchId, match=$match, initialPageId=$initialPageId, extraPageInfo=$extraPageInfo)"
}
