package unnamed

import androidx.navigation.fragment.findNavController
import com.opera.app.sports.R

/**
 * The privacy page's end button: with every consent declined, leaving records ads consent as given
 * (without a pending user action); then the page moves on to the competition settings.
 */
fun PrivacySettingsFragment.onSettingsEnd() {
    if (AppServices.getConsent().allConsentsDeclined()) {
        updateConsentAndNotify(ads = true, setPendingUserAction = false)
    }
    navigate(
        findNavController(),
        PrivacySettingsFragmentDirections.ActionPrivacySettingsFragmentToNavCompetitionSettings(),
        R.id.privacySettingsFragment
    )
}
