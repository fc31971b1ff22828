/*
 * Rebuilds the prompt's arguments from a navigation bundle, throwing IllegalArgumentException when
 * the team key is absent or holds null.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs
import com.opera.android.apexfootball.model.Team

/** The arguments of the favourite-team prompt: the team it asks about, under "team". */
data class SetFavouriteTeamDialogArgs(val team: Team) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SetFavouriteTeamDialogArgs {
            // The class loader is set so that the bundle can unparcel the Team class.
            bundle.setClassLoader(SetFavouriteTeamDialogArgs::class.java.classLoader)
            require(bundle.containsKey("team")) { "Required argument \"team\" is missing and does not have an android:defaultValue" }
            // The untyped getParcelable call is deprecated on newer API levels, hence the
            // suppression.
            @Suppress("DEPRECATION")
            val team = bundle.getParcelable<Team>("team")
                ?: throw IllegalArgumentException("Argument \"team\" is marked as non-null but was passed a null value.")
            return SetFavouriteTeamDialogArgs(team)
        }
    }
}
