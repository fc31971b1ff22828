/*
 * Navigation directions for the global football tournament action; its arguments Bundle carries
 * the tournament as a Parcelable and the initial page id as a string.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavDirections
import com.opera.android.apexfootball.model.Tournament
import com.opera.app.sports.R

/** Opens a competition from anywhere in the football graph. */
data class ActionGlobalFootballTournament(
    val tournament: Tournament,
    val initialPageId: String?,
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_global_footballTournament

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putParcelable("tournament", tournament)
            // A null initialPageId is still put under its key.
            result.putString("initial_page_id", initialPageId)
            return result
        }
}
