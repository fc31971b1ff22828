package unnamed

import com.opera.android.apexfootball.search.FootballSearchFragment

/** A row offered under the football search bar. */
open class SearchSuggestion

/** A query searched before; tapping it searches it again. */
class RecentQuery(val query: String) : SearchSuggestion()

/** The tap on a suggestion's query, run on the search screen that shows the suggestions. */
class QueryClickCallback(val fragment: FootballSearchFragment)

/** The suggestions of the search screen, and what a tap on one of them does. */
class SearchSuggestionAdapter(val onQueryClick: QueryClickCallback) {
    val suggestions = ArrayList<SearchSuggestion>()
}
