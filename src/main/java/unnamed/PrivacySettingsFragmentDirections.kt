package unnamed

import android.os.Bundle
import androidx.navigation.NavDirections
import com.opera.app.sports.R

/** The privacy settings screen's navigation actions. */
object PrivacySettingsFragmentDirections {

    /** Goes on to the competition settings; it takes no arguments. */
    class ActionPrivacySettingsFragmentToNavCompetitionSettings : NavDirections {
        override val actionId: Int = R.id.action_privacySettingsFragment_to_nav_competition_settings
        override val arguments: Bundle
            get() = Bundle()
    }
}
