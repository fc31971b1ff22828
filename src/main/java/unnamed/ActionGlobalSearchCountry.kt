/*
 * Builds the navigation request for the global search-country action, packing the country name and
 * search page into the argument Bundle that the navigation library reads.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import com.opera.android.apexfootball.page.SearchPage
import com.opera.app.sports.R
import java.io.Serializable
import androidx.navigation.NavDirections

data class ActionGlobalSearchCountry(val countryName:String, val searchPage:SearchPage): NavDirections{
    override val actionId = R.id.action_global_searchCountry
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("country_name", this.countryName)
            // The check is made on the declared SearchPage class, not the instance. If that class
            // is neither Parcelable nor Serializable, no search_page entry is written.
            if (Parcelable::class.java.isAssignableFrom(SearchPage::class.java)) {
                result.putParcelable("search_page", this.searchPage as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(SearchPage::class.java)) {
                result.putSerializable("search_page", this.searchPage as Serializable)
            }

            return result
        }
}
