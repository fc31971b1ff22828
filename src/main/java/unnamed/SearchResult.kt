/*
 * Groups search matches into separate lists of teams, tournaments and countries.
 */
package unnamed

import com.opera.android.apexfootball.model.Country
import com.opera.android.apexfootball.model.Team
import com.opera.android.apexfootball.model.Tournament

data class SearchResult(
    val teams: List<Team>,
    val tournaments: List<Tournament>,
    val countries: List<Country>
)
