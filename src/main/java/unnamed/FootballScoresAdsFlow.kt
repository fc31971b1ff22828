/*
 * Wraps an upstream flow of item lists so that each list first goes through the fragment's ad
 * handler, which filters ads against the adapter's ad items, and only then reaches the downstream
 * collector. Each collect call builds a new AdsMapCollector and collects upstream through it.
 */
package unnamed

import com.opera.android.apexfootball.scores.FootballScoresPageFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FootballScoresAdsFlow(
    val upstream: Flow<List<Any?>>,
    val fragment: FootballScoresPageFragment,
    val prefs: FootballScoresAdapter
) : Flow<List<Any?>> {

    override suspend fun collect(collector: FlowCollector<List<Any?>>) {
        val adsMapCollector = AdsMapCollector(collector, fragment, prefs)
        upstream.collect(adsMapCollector)
    }

    class AdsMapCollector(
        val collector: FlowCollector<List<Any?>>,
        val fragment: FootballScoresPageFragment,
        val prefs: FootballScoresAdapter
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // The cast throws if upstream ever emits something other than a List.
            @Suppress("UNCHECKED_CAST")
            val list = value as List<Any?>
            val adHandler = fragment.apexFootballAdHandler
            val filteredList = adHandler.filterAds(fragment.activity, list, prefs.getAdItems())
            collector.emit(filteredList)
        }
    }
}
