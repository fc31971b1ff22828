/*
 * Navigation directions that carry a tournament and an optional initial page id to the football
 * tournament destination. The arguments Bundle is rebuilt on every read, storing the tournament as
 * Parcelable or Serializable depending on its class.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import com.opera.android.apexfootball.model.Tournament
import com.opera.app.sports.R
import java.io.Serializable
import androidx.navigation.NavDirections

data class ActionFootballLiveToFootballTournament(
    val tournament: Tournament,
    val initialPageId: String?
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_footballLive_to_footballTournament
    override val arguments: Bundle
        get() = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(Tournament::class.java)) {
                putParcelable("tournament", tournament as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Tournament::class.java)) {
                putSerializable("tournament", tournament as Serializable)
            } else {
                // A Tournament class with neither interface makes every read of arguments throw,
                // not only navigation.
                throw UnsupportedOperationException("${Tournament::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            putString("initial_page_id", initialPageId)
        }
}
