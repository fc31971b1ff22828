/*
 * Navigation directions for the football search action; each read of arguments builds a new Bundle
 * holding searchPage as a Serializable under "search_page".
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavDirections
import com.opera.android.apexfootball.page.SearchPage
import com.opera.app.sports.R

/** Opens the football search on the given page. */
data class ActionGlobalFootballSearch(val searchPage: SearchPage) : NavDirections {
    override val actionId: Int
        get() = R.id.action_global_footballSearch

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Because the Bundle is rebuilt on every read, changing a returned Bundle does not
            // change later reads.
            result.putSerializable("search_page", searchPage)
            return result
        }
}
