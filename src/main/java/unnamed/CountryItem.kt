/*
 * Wraps a single Country as a CountrySearchItem, so data-class equality compares the wrapped
 * country.
 */
package unnamed

import com.opera.android.apexfootball.model.Country

data class CountryItem(val country: Country) : CountrySearchItem()
