/*
 * Holds the navigation arguments for the match details screen and rebuilds them from a Bundle.
 * match_id is required, while match, initial_page_id and extra_page_info fall back to null when
 * their keys are absent.
 */
package unnamed

import androidx.navigation.NavArgs
import android.os.Bundle
import android.os.Parcelable
import com.opera.android.apexfootball.model.Match
import java.io.Serializable

data class FootballMatchDetailsFragmentArgs(val matchId: Long, val match: Match?, val initialPageId: String?, val extraPageInfo: String?) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): FootballMatchDetailsFragmentArgs {
            // Sets the class loader before any read, so the Match value stored in the bundle can
            // be restored with this class's loader.
            bundle.classLoader = FootballMatchDetailsFragmentArgs::class.java.classLoader
            val match: Match?
            if (bundle.containsKey("match")) {
                // Throws if Match is neither Parcelable nor Serializable, before any cast is
                // tried.
                if (!Parcelable::class.java.isAssignableFrom(Match::class.java) && !Serializable::class.java.isAssignableFrom(Match::class.java)) {
                    throw UnsupportedOperationException(Match::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                match = bundle.get("match") as Match?
            } else {
                match = null
            }
            // A missing match_id throws IllegalArgumentException even when every other key is
            // present.
            return if (bundle.containsKey("match_id")) {
                FootballMatchDetailsFragmentArgs(

                    matchId = bundle.getLong("match_id"),
                    match=match,
                    initialPageId =  if (bundle.containsKey("initial_page_id")) bundle.getString("initial_page_id") else null,
                    extraPageInfo =  if (bundle.containsKey("extra_page_info")) bundle.getString("extra_page_info") else null
                )
            } else throw IllegalArgumentException("Required argument \"match_id\" is missing and does not have an android:defaultValue")
        }
    }
}
