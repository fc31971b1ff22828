/*
 * Navigation directions for the action from football scores to football favourites, with the
 * initial favourites page as its only argument.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.opera.android.apexfootball.page.FavouritePageType
import com.opera.app.sports.R
import java.io.Serializable

class FootballScoresToFavouritesDirections(val initialPage: FavouritePageType) : NavDirections {
  override val actionId: Int get() = R.id.action_footballScores_to_footballFavourites

  override val arguments: Bundle get() {
    val result = Bundle()
    // The check is on the declared class, so the same branch is taken on every call. Parcelable is
    // tried before Serializable, and both branches use the key initial_page.
    if (Parcelable::class.java.isAssignableFrom(FavouritePageType::class.java)) {
      result.putParcelable("initial_page", this.initialPage as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(FavouritePageType::class.java)) {
      result.putSerializable("initial_page", this.initialPage as Serializable)
    } else {
      // Reached only if the page type is neither Parcelable nor Serializable. Enums are
      // Serializable, so they take the branch above.
      throw UnsupportedOperationException("${FavouritePageType::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other::class.java != javaClass) return false

    other as FootballScoresToFavouritesDirections

    if (this.initialPage != other.initialPage) return false

    return true
  }

  /**
   * Hashes only the initial page, which matches what equals compares.
   */
  override fun hashCode(): Int = this.initialPage.hashCode()

  override fun toString(): String =
      "ActionFootballScoresToFootballFavourites(initialPage=${this.initialPage})"
}
