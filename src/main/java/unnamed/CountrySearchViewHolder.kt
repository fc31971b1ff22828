package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * The row holder of the country search results (SearchResultsAdapter): header, country or "see all".
 */
typealias CountrySearchViewHolder = RecyclerView.ViewHolder
