/*
 * Parses and holds the arguments of the unsubscribe-favourite-team dialog, a Team and a
 * TeamSubscriptionType. fromBundle reads team first and subscriptionType second, throwing on the
 * first missing key, null value or type that is neither Parcelable nor Serializable, so a bundle
 * lacking both reports only team. Equality, hashing and text use both fields.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.opera.android.apexfootball.model.Team
import com.opera.android.apexfootball.model.TeamSubscriptionType
import java.io.Serializable

class UnsubscribeFavouriteTeamDialogArgs(
    val team: Team,
    val subscriptionType: TeamSubscriptionType,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) : UnsubscribeFavouriteTeamDialogArgs {
            // Setting this class's loader lets the bundle unmarshal Parcelable or Serializable
            // values of app classes such as Team.
            bundle.setClassLoader(UnsubscribeFavouriteTeamDialogArgs::class.java.classLoader)
            val teamVar : Team?
            if (bundle.containsKey("team")) {
                // The check is on the declared Team class, not on the stored value; a stored value
                // of another type fails the cast below with ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(Team::class.java) || Serializable::class.java.isAssignableFrom(Team::class.java)) {
                    teamVar = bundle.get("team") as Team?
                    if (teamVar == null) {
                        throw IllegalArgumentException("Argument \"team\" is marked as non-null but was passed a null value.")
                    } else {
                        val subscriptionTypeVar : TeamSubscriptionType?
                        if (bundle.containsKey("subscriptionType")) {
                            // The same check for the subscription type, reached only after team
                            // has passed.
                            if (Parcelable::class.java.isAssignableFrom(TeamSubscriptionType::class.java) || Serializable::class.java.isAssignableFrom(TeamSubscriptionType::class.java)) {
                                subscriptionTypeVar = bundle.get("subscriptionType") as TeamSubscriptionType?
                                if (subscriptionTypeVar == null) {
                                    throw IllegalArgumentException("Argument \"subscriptionType\" is marked as non-null but was passed a null value.")
                                } else return UnsubscribeFavouriteTeamDialogArgs(teamVar, subscriptionTypeVar)
                            } else {
                                throw UnsupportedOperationException(TeamSubscriptionType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                            }
                        } else {
                            throw IllegalArgumentException("Required argument \"subscriptionType\" is missing and does not have an android:defaultValue")
                        }
                    }
                } else {
                    throw UnsupportedOperationException(Team::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // Thrown when the bundle has no team key at all; a present key holding null is
                // reported separately above.
                throw IllegalArgumentException("Required argument \"team\" is missing and does not have an android:defaultValue")
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnsubscribeFavouriteTeamDialogArgs) return false
        if (team != other.team) return false
        return subscriptionType == other.subscriptionType
    }

    override fun hashCode(): Int {
        // Combines as team hash times 31 plus subscription type hash, so hashes 2 and 5 give 67.
        val result = team.hashCode() * 31
        return subscriptionType.hashCode() + result
    }

    override fun toString(): String =
        "UnsubscribeFavouriteTeamDialogArgs(team=" + team + ", subscriptionType=" + subscriptionType + ")"
}
