/*
 * Displays country search items, using one of three view holders depending on the kind of item.
 * getItemViewType maps each item class to a constant, onCreateViewHolder inflates the matching
 * binding, and onBindViewHolder fills in data and sets click listeners according to the holder's
 * class. ListAdapter applies list changes through DiffItemCallback.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.opera.app.sports.R
import com.squareup.picasso.Picasso
import androidx.recyclerview.widget.RecyclerView

internal class SearchResultsAdapter(
    internal val clickCountryAction: CountryListener,
    internal val searchAction: Action2?,
    private val picasso: Picasso,
) : ListAdapter<CountrySearchItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * There is no else branch, so each new CountrySearchItem subtype needs a case here and a
     * matching holder below.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is CountryHeaderItem -> CAPTION_VIEW_TYPE
        is CountryItem -> COUNTRIES_LIST_ITEM_VIEW_TYPE
        is SeeAllCountriesItem -> FALLBACK_ITEM_VIEW_TYPE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Each view type constant from getItemViewType selects one binding, and any other value
        // throws.
        return when (viewType) {
            CAPTION_VIEW_TYPE -> {
                FootballCountriesTabHolder(
                    TabBinding.inflate(layoutInflater, parent, false),
                    searchAction,
                )
            }
            FALLBACK_ITEM_VIEW_TYPE -> {
                SeeAllBinding.inflate(layoutInflater, parent, false).run {
                    // The see-all title is fixed text, so it is set once at creation and never in
                    // onBindViewHolder.
                    title.setText(R.string.football_see_all_results_button)
                    return@run SeeAllViewHolder(root)
                }
            }
            COUNTRIES_LIST_ITEM_VIEW_TYPE -> {
                CountryViewHolder(FootballTeamTournamentBinding.inflate(layoutInflater, parent, false), picasso)
            }
            else -> throw IllegalArgumentException("Unknown type $viewType of search item")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The casts depend on the holder's class matching the item, which getItemViewType sets up;
        // a mismatch throws ClassCastException.
        when (holder) {
            is FootballCountriesTabHolder -> holder.bind(item as CountryHeaderItem)
            is CountryViewHolder -> {
                holder.bind(item as CountryItem)
                // The listener is set again on every bind, so a recycled holder reports the
                // country of its current item.
                holder.itemView.setOnClickListener { clickCountryAction.onCountrySelected(item.country) }
            }
            is SeeAllViewHolder -> {
                // When searchAction is null, tapping the row does nothing.
                holder.itemView.setOnClickListener { searchAction?.invoke() }
            }
        }
    }

    companion object {
        val DIFF_CALLBACK = DiffItemCallback

        /**
         * These values only need to be distinct from one another; any other value reaches the
         * exception in onCreateViewHolder.
         */
        private const val CAPTION_VIEW_TYPE = 1
        private const val COUNTRIES_LIST_ITEM_VIEW_TYPE = 2
        private const val FALLBACK_ITEM_VIEW_TYPE = 3
    }
}
