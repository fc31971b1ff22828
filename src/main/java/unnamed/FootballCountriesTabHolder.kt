/*
 * View holder for the countries tab. The title is set once when the holder is created, and bind
 * attaches the optional callback to the results count view.
 */
package unnamed

import com.opera.app.sports.R

class FootballCountriesTabHolder(
    val viewBinding: TabBinding,
    internal val callback: Action2?,
) : BaseViewHolder(viewBinding.root) {
    init {
        viewBinding.title.setText(R.string.football_tab_countries)
    }

    /** The header's results line opens the countries page. */
    fun bind(item: CountryHeaderItem) {
        viewBinding.resultsCount.setOnClickListener { callback?.invoke() }
    }
}
