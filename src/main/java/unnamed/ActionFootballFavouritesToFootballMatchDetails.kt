/*
 * Describes the navigation step from the football favourites screen to match details, carrying a
 * match id, an optional Match and two optional page strings. The navigation component reads
 * actionId and arguments, and arguments builds a new Bundle under fixed keys on every access.
 * Equality and hashing cover all four constructor values, so two instances built from the same
 * data compare equal.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavDirections
import android.os.Parcelable
import com.opera.android.apexfootball.model.Match
import com.opera.app.sports.R
import java.io.Serializable

public class ActionFootballFavouritesToFootballMatchDetails(
  public val matchId: Long,
  public val match: Match?,
  public val initialPageId: String?,
  public val extraPageInfo: String?,
) : NavDirections {
  public override val actionId: Int get() = R.id.action_footballFavourites_to_footballMatchDetails

  public override val arguments: Bundle get() {
    val result = Bundle()
    // Parcelable is checked before Serializable, so a type implementing both is stored as
    // Parcelable; if Match implements neither, no "match" entry is written at all.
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
    if (other !is ActionFootballFavouritesToFootballMatchDetails) return false
    if (this.matchId != other.matchId) return false
    if (this.match != other.match) return false
    if (this.initialPageId != other.initialPageId) return false
    if (this.extraPageInfo != other.extraPageInfo) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = matchId.hashCode()
    // A null field contributes 0, which keeps hashing consistent with equals, where two nulls
    // count as equal.
    result = 31 * result + (match?.hashCode() ?: 0)
    result = 31 * result + (initialPageId?.hashCode() ?: 0)
    result = 31 * result + (extraPageInfo?.hashCode() ?: 0)
    return result
  }

  public override fun toString(): String =
      "ActionFootballFavouritesToFootballMatchDetails(matchId=${this.matchId}, match=${this.match}, initialPageId=${this.initialPageId}, extraPageInfo=${this.extraPageInfo})"
}
