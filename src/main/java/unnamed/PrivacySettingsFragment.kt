/*
 * Builds the privacy settings screen with an end button, two legal links and three toggles, each
 * toggle backed by a stored setting. The toggles start from the stored values. The general
 * interest and personalised news toggles write 1 or 0 back to settings and send a privacy UI
 * event, while the ads toggle goes through updateConsentAndNotify. The end button moves on to
 * competition settings.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.opera.app.sports.R
import com.opera.app.sports.custom_views.ToggleLayout

class PrivacySettingsFragment : BaseFragment() {
    override fun getTitle(): String = getString(R.string.settings_privacy_title)

    /**
     * Hides the toolbar when the dark mode manager reports a test context.
     */
    fun isToolbarVisible() = !AppServices.getDarkModeManager().isTestContext

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_settings_privacy, container, false).apply {
            // One listener serves the end button and both legal links; it dispatches on the view id.
            val clickListener = DelegatingClickListener { v ->
                when (v.id) {
                    R.id.end_button -> {
                        // When all consents are declined, the end button first calls
                        // updateConsentAndNotify with ads true and no pending user action, then
                        // navigates.
                        if (AppServices.getConsent().allConsentsDeclined()) {
                            updateConsentAndNotify(
                                ads = true,
                                setPendingUserAction = false
                            )
                        }
                        navigate(this@PrivacySettingsFragment.findNavController(), PrivacySettingsFragmentDirections.ActionPrivacySettingsFragmentToNavCompetitionSettings(), R.id.privacySettingsFragment)
                    }
                    R.id.settings_privacy_statement -> openPrivacyStatement(v.context)
                    R.id.settings_terms -> openTermsOfUse(v.context)
                }
            }
            findViewById<View>(R.id.end_button)!!.setOnClickListener(clickListener)
            val settingsManager = AppServices.settings()
            // Each toggle reads its initial state with getBoolean but is saved through setInt as 1
            // or 0 under the same key.
            findViewById<ToggleLayout>(R.id.general_interests_setting)!!.bindTo(
                initialValue = settingsManager.getBoolean("allow_general_interest"),
                consumer = { v, b ->
                    settingsManager.setInt(if (b) 1 else 0, "allow_general_interest")
                    sendPrivacyPolicyUiEvent(v.context) {
                        generalInterest = b
                    }
                }
            )
            findViewById<ToggleLayout>(R.id.personalised_news_setting)!!.bindTo(
                initialValue = settingsManager.getBoolean("allow_personalised_news"),
                consumer = { v, b ->
                    AppServices.settings().setInt(if (b) 1 else 0, "allow_personalised_news")
                    sendPrivacyPolicyUiEvent(v.context) {
                        personalizedNews = b
                    }
                }
            )
            // The ads toggle's initial value comes from settings, but its changes go to
            // updateConsentAndNotify instead of being written here.
            findViewById<ToggleLayout>(R.id.personalised_ads_setting)!!.bindTo(
                initialValue = settingsManager.getBoolean("allow_personalised_ads"),
                consumer = { v, b -> updateConsentAndNotify(ads = b) }
            )

            findViewById<View>(R.id.settings_privacy_statement)!!.setOnClickListener(clickListener)
            findViewById<View>(R.id.settings_terms)!!.setOnClickListener(clickListener)
        }
    }
}
