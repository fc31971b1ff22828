package unnamed

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.opera.android.apexfootball.scores.FootballScoresPageFragment

/** Each result of a page refresh ends the pull-to-refresh indicator of that page. */
class SwipeRefreshCollector(
    private val swipeRefresh: SwipeRefreshLayout,
    private val fragment: FootballScoresPageFragment,
) : suspend (List<ScoresListItem>?) -> Unit {
    override suspend fun invoke(items: List<ScoresListItem>?) {
        swipeRefresh.isRefreshing = false
    }
}
