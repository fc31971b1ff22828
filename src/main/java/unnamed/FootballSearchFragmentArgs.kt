/*
 * Reads the search-page navigation argument back out of a Bundle and throws an exception rather
 * than return incomplete arguments.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.opera.android.apexfootball.page.SearchPage
import java.io.Serializable

public data class FootballSearchFragmentArgs(
  public val searchPage: SearchPage,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): FootballSearchFragmentArgs {
      // Setting the class loader first lets the stored SearchPage value be rebuilt when the Bundle
      // is read.
      bundle.setClassLoader(FootballSearchFragmentArgs::class.java.classLoader)
      val __searchPage : SearchPage?
      if (bundle.containsKey("search_page")) {
        // The key must exist and hold a non-null value, otherwise IllegalArgumentException is
        // thrown. A SearchPage type that is neither Parcelable nor Serializable gives
        // UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(SearchPage::class.java) ||
            Serializable::class.java.isAssignableFrom(SearchPage::class.java)) {
          __searchPage = bundle.get("search_page") as SearchPage?
        } else {
          throw UnsupportedOperationException(SearchPage::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__searchPage == null) {
          throw IllegalArgumentException("Argument \"search_page\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"search_page\" is missing and does not have an android:defaultValue")
      }
      return FootballSearchFragmentArgs(__searchPage)
    }
  }
}
