/*
 * Builds the navigation to the football team screen: the action id plus an argument bundle holding
 * the team and an optional initial page id, rebuilt on every read of arguments.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavDirections
import android.os.Parcelable
import com.opera.android.apexfootball.model.Team
import com.opera.app.sports.R
import java.io.Serializable

data class ActionGlobalFootballTeam(
    val team: Team,
    val initialPageId: String?,
) : NavDirections {

    override val actionId: Int
        get() = R.id.action_global_footballTeam

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
        get() {
        val result = Bundle()
        // The check is on Team's class, not the instance, so the same branch runs every time, and
        // Parcelable wins if Team implements both.
        if (Parcelable::class.java.isAssignableFrom(Team::class.java)) {
            result.putParcelable("team", team as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Team::class.java)) {
            result.putSerializable("team", team as Serializable)
        } else {
            throw UnsupportedOperationException(Team::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("initial_page_id", initialPageId)
        return result
    }
}
