/*
 * Navigation arguments for a match details screen, rebuilt from a Bundle. match_id is required,
 * while match, initial_page_id and extra_page_info become null when absent.
 */
package unnamed

import androidx.navigation.NavArgs
import android.os.Bundle
import android.os.Parcelable
import com.opera.android.apexfootball.model.Match
import java.io.Serializable

data class NativeMatchDetailsFragmentArgs(
    val matchId: Long,
    val match: Match?,
    val initialPageId: String?,
    val extraPageInfo: String?,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NativeMatchDetailsFragmentArgs {
            // Set before any read so that a parcelled Match can be unmarshalled with this class's
            // loader.
            bundle.setClassLoader(NativeMatchDetailsFragmentArgs::class.java.classLoader)
            val match: Match?
            if (bundle.containsKey("match")) {
                // A present match key is accepted only if Match is Parcelable or Serializable; any
                // other type throws.
                if (Parcelable::class.java.isAssignableFrom(Match::class.java) || Serializable::class.java.isAssignableFrom(
                        Match::class.java
                    )
                ) {
                    match = bundle.get("match") as Match?
                } else {
                    throw UnsupportedOperationException(Match::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                match = null
            }
            // match is read first, so an unsupported Match type fails before a missing match_id is
            // reported.
            if (!bundle.containsKey("match_id")) {
                throw IllegalArgumentException("Required argument \"match_id\" is missing and does not have an android:defaultValue")
            } else {
                val matchId = bundle.getLong("match_id")
                return NativeMatchDetailsFragmentArgs(
                    matchId,
                    match,
                    if (bundle.containsKey("initial_page_id")) bundle.getString("initial_page_id") else null,
                    if (bundle.containsKey("extra_page_info")) bundle.getString("extra_page_info") else null
                )
            }
        }
    }
}
