package unnamed

import com.opera.android.apexfootball.model.Match
import kotlinx.coroutines.flow.Flow

/** The football feature as the news side sees it (implemented by FootballNewsNavigator). */
interface ApexFootballModel {
    /** The matches the user follows, again on every change. */
    val subscribedMatchesFlow: Flow<List<Match>>
}
