package unnamed

import androidx.recyclerview.widget.DiffUtil

/**
 * Callback for calculating the diff between two non-null objects [CountrySearchItem] in a list.
 *
 * Used by ListAdapter.
 */
internal object DiffItemCallback : DiffUtil.ItemCallback<CountrySearchItem>() {
    /**
     * Header and see-all items each act as a single slot, so any two of the same kind count as the
     * same item. Countries match only when they are equal.
     */
    override fun areItemsTheSame(oldItem: CountrySearchItem, newItem: CountrySearchItem): Boolean {
        return when {
            oldItem is CountryHeaderItem && newItem is CountryHeaderItem -> true
            oldItem is CountryItem && newItem is CountryItem -> oldItem == newItem
            else -> oldItem is SeeAllCountriesItem && newItem is SeeAllCountriesItem
        }
    }

    override fun areContentsTheSame(oldItem: CountrySearchItem, newItem: CountrySearchItem): Boolean {
        return oldItem == newItem
    }
}
