/*
 * Describes one navigation action, from the football favourites screen to the favourite-team
 * search, as an action id plus a Bundle with the chosen subscription type. The Bundle is rebuilt
 * on every read of arguments.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections

import com.opera.android.apexfootball.model.TeamSubscriptionType
import com.opera.app.sports.R

import java.io.Serializable

public data class ActionFootballFavouritesToFootballSearchFavouriteTeam(
    public val searchType: TeamSubscriptionType
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_footballFavourites_to_footballSearchFavouriteTeam

    override val arguments: Bundle
        get() {
        val result = Bundle()
        // Parcelable is tried before Serializable. A type with neither makes every read of
        // arguments throw.
        if (Parcelable::class.java.isAssignableFrom(TeamSubscriptionType::class.java)) {
            result.putParcelable("search_type",this.searchType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TeamSubscriptionType::class.java)) {
            result.putSerializable("search_type", this.searchType as Serializable)
        } else {
            throw UnsupportedOperationException("${TeamSubscriptionType::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
        }

}
