/*
 * Describes a navigation action from the suggested-teams screen to the set-favourite-team screen,
 * carrying an array of teams. The navigation component reads actionId and arguments to perform the
 * move, while equality, hashing and the string form all work on the array's contents rather than
 * its identity.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.opera.android.apexfootball.model.Team
import com.opera.app.sports.R
import java.util.Arrays

public class ActionFootballSuggestedTeamsToFootballSetFavouriteTeam(
  public val teams: Array<Team>,
) : NavDirections {
  public override val actionId: Int =
      R.id.action_footballSuggestedTeams_to_footballSetFavouriteTeam

  /**
   * Builds a fresh Bundle on every read, storing the teams under the key "teams" as a Parcelable
   * array.
   */
  public override val arguments: Bundle
    @Suppress("UNCHECKED_CAST")
    get() {
      val result = Bundle()
      result.putParcelableArray("teams", this.teams as Array<Parcelable>)
      return result
    }

  public override fun equals(other: Any?): Boolean {
    val otherAction: ActionFootballSuggestedTeamsToFootballSetFavouriteTeam?
    if (this === other) return true
    if (other == null || other !is ActionFootballSuggestedTeamsToFootballSetFavouriteTeam) return false
    otherAction = other
    if (!Arrays.equals(teams, otherAction.teams)) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = Arrays.hashCode(teams)
    return result
  }

  public override fun toString(): String {
    return "ActionFootballSuggestedTeamsToFootballSetFavouriteTeam(teams=${Arrays.toString(teams)})"
  }
}
