package unnamed

import com.opera.android.apexfootball.scores.FootballScoresPageFragment
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The page's rows as they arrive; on the page of today's date each arrival also switches the
 * list's ads on (they are never hidden here).
 */
internal class ScoresPageSetUpCollector(
    private val upstream: Flow<List<ScoresListItem>>,
    val fragment: FootballScoresPageFragment,
    val scoresView: FootballScoresAdapter,
) : Flow<List<ScoresListItem>> {

    override suspend fun collect(collector: FlowCollector<List<ScoresListItem>>) {
        upstream.collect { items ->
            if (isToday(fragment.pageViewModel.date.time)) {
                scoresView.setAdsVisible(true)
            }
            collector.emit(items)
        }
    }

    private fun isToday(timeMillis: Long): Boolean {
        val today = Calendar.getInstance()
        val day = Calendar.getInstance().apply { this.timeInMillis = timeMillis }
        return today.get(Calendar.YEAR) == day.get(Calendar.YEAR) &&
            today.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)
    }
}
