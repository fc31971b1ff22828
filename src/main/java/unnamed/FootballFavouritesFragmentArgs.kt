/*
 * Rebuilds the favourites fragment's arguments from a Bundle, in which initial_page is required
 * and must be a non-null FavouritePageType. Equality, hashing and the string form depend only on
 * that value.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import com.opera.android.apexfootball.page.FavouritePageType
import java.io.Serializable
import androidx.navigation.NavArgs

class FootballFavouritesFragmentArgs(
    val initialPage: FavouritePageType,
) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FootballFavouritesFragmentArgs) return false
        return initialPage == other.initialPage
    }

    override fun hashCode(): Int {
        return initialPage.hashCode()
    }

    override fun toString(): String {
        return "FootballFavouritesFragmentArgs(initialPage=$initialPage)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FootballFavouritesFragmentArgs {
            // Setting the class loader first lets the Bundle unmarshal FavouritePageType when its
            // contents are read.
            bundle.classLoader = FootballFavouritesFragmentArgs::class.java.classLoader
            if (bundle.containsKey("initial_page")) {
                // A type that is neither Parcelable nor Serializable cannot travel in a Bundle, so
                // such a type fails with UnsupportedOperationException before anything is read.
                if (!Parcelable::class.java.isAssignableFrom(FavouritePageType::class.java) &&
                    !Serializable::class.java.isAssignableFrom(FavouritePageType::class.java)
                ) {
                    throw UnsupportedOperationException(
                        FavouritePageType::class.java.name +
                            " must implement Parcelable or Serializable or must be an" +
                            " Enum."
                    )
                }
                // A key present with a null value and a missing key both end in
                // IllegalArgumentException, because the argument is non-null and has no default to
                // fall back on.
                val initialPage = bundle.get("initial_page") as FavouritePageType?
                if (initialPage == null) {
                    throw IllegalArgumentException(
                        "Argument \"initial_page\" is marked as non-null but was passed a null" +
                            " value."
                    )
                }
                return FootballFavouritesFragmentArgs(initialPage)
            } else {
                throw IllegalArgumentException(
                    "Required argument \"initial_page\" is missing and does not have an" +
                        " android:defaultValue"
                )
            }
        }
    }
}
