/*
 * Builds the team screen's navigation arguments from a Bundle: the Team parcelable is required,
 * and the initial page id falls back to null when absent.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs
import com.opera.android.apexfootball.model.Team

/** The arguments of the team screen: the team and the tab to open first. */
data class FootballTeamArgs(
    val team: Team,
    val initialPageId: String? = null,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FootballTeamArgs {
            // Unparcelling Team needs this class loader, or the lookup may not find the app's
            // class.
            bundle.classLoader = FootballTeamArgs::class.java.classLoader
            @Suppress("DEPRECATION")
            val team = bundle.getParcelable<Team>("team")
                ?: throw IllegalArgumentException("Required argument \"team\" is missing or null")
            val initialPageId =
                if (bundle.containsKey("initial_page_id")) bundle.getString("initial_page_id") else null
            return FootballTeamArgs(team, initialPageId)
        }
    }
}
