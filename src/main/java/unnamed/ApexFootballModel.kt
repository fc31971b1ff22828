package unnamed

import androidx.fragment.app.Fragment
import com.opera.android.apexfootball.model.Match
import kotlinx.coroutines.flow.Flow

/** The football feature as the rest of the app sees it (implemented by FootballNewsNavigator). */
interface ApexFootballModel {
    /** The match with its full details, fetched anew; null when it can't be had. */
    suspend fun getFullMatch(matchId: Long): Match?

    /** The football tab: scores, or onboarding for a user who has not finished it. */
    fun createEmbeddedFootballFragment(): Fragment

    fun createMatchesFragment(): Fragment

    fun createSearchFragment(): Fragment

    fun createPredictorFragment(): Fragment

    fun createBetTipsFragment(): Fragment

    /** Opens the page a deep link or notification names in the football tab. */
    fun navigateEmbeddedFragment(fragment: NavControllerFragment, target: PageRoute)

    /** The matches the user follows, again on every change. */
    fun createFollowedList(): Flow<List<Match>>

    /** Follows or unfollows a match; the callback hears the new state once the change is made. */
    fun updateFollowState(itemId: Long, following: Boolean, callback: FootballCallback)
}
