package unnamed

import com.opera.android.apexfootball.scores.FootballScoresPageFragment

/**
 * Each collect wraps the downstream collector, so filtering runs again for every collection and
 * upstream list.
 */
class FootballScoresAdsFlow(
    val upstream: Flow<List<AdItem>>,
    val fragment: FootballScoresPageFragment,
    val prefs: FootballScoresAdapter
) : Flow<List<AdItem>> {

    override suspend fun collect(collector: FlowCollector<List<AdItem>>) {
        val adsMapCollector = AdsMapCollector(collector, fragment, prefs)
        upstream.collect(adsMapCollector)
    }

    class AdsMapCollector(
        val collector: FlowCollector<List<AdItem>>,
        val fragment: FootballScoresPageFragment,
        val prefs: FootballScoresAdapter
    ) : FlowCollector<Any?> {
        /**
         * The unchecked cast only fails later, when elements are read as AdItem.
         */
        override suspend fun emit(value: Any?) {
            @Suppress("UNCHECKED_CAST")
            val list = value as List<AdItem>
            val adHandler = fragment.apexFootballAdHandler
            // Uses the fragment's activity and adapter items as they are at emit time.
            val filteredList = adHandler.filterAds(fragment.activity, list, prefs.adItems)
            collector.emit(filteredList)
        }
    }
}
