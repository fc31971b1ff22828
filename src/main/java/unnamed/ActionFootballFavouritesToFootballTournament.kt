/*
 * Describes a navigation step from the favourites screen to a tournament screen, carrying the
 * chosen tournament and an optional starting page; the navigation component reads actionId to pick
 * the route and arguments to fill the destination's Bundle.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavDirections
import android.os.Parcelable
import com.opera.android.apexfootball.model.Tournament
import com.opera.app.sports.R
import java.io.Serializable

data class ActionFootballFavouritesToFootballTournament(
    val tournament: Tournament,
    val initialPageId: String?
) : NavDirections {
    override val actionId: Int get() {
        return R.id.action_footballFavourites_to_footballTournament
    }

    /**
     * Returns generated arguments for this destination.
     */
    override val arguments: Bundle get() {
        val result = Bundle()
        // The check runs on the Tournament class, not on the value, so every instance takes the
        // same branch; if the type were neither Parcelable nor Serializable, reading arguments
        // would throw.
        if (Parcelable::class.java.isAssignableFrom(Tournament::class.java)) {
            result.putParcelable("tournament", this.tournament as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Tournament::class.java)) {
            result.putSerializable("tournament", this.tournament as Serializable)
        } else {
            throw UnsupportedOperationException(
                Tournament::class.java.name
                        + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        // A null initialPageId is still put under "initial_page_id" as a null string.
        result.putString("initial_page_id", this.initialPageId)
        return result
    }
}
