package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.opera.app.sports.R
import com.opera.app.sports.custom_views.ToggleLayout

/**
 * The privacy settings step of the splash flow: the three consent toggles of the privacy settings
 * screen, the legal links, and the end button, which accepts the privacy terms with the choices made and ends the
 * splash.
 */
class SplashSettingsView(
    private val activity: FragmentActivity,
    private val container: ViewGroup,
    private val splashDelegator: SplashDelegator,
) : SplashViewHolder() {

    override fun createView(): View {
        val view = LayoutInflater.from(activity).inflate(R.layout.fragment_settings_privacy, container, false)
        val settings = AppServices.getConsent()
        // A tap only flips a toggle; Done saves the choices made (PrivacyConsentClickListener).
        val toggles = listOf(
            R.id.general_interests_setting to "allow_general_interest",
            R.id.personalised_news_setting to "allow_personalised_news",
            R.id.personalised_ads_setting to "allow_personalised_ads",
        ).map { (id, key) -> view.findViewById<ToggleLayout>(id)!!.apply { bindTo(settings.getBoolean(key)) { _, _ -> } } }
        view.findViewById<View>(R.id.settings_privacy_statement)!!.setOnClickListener { openPrivacyStatement(it.context) }
        view.findViewById<View>(R.id.settings_terms)!!.setOnClickListener { openTermsOfUse(it.context) }
        view.findViewById<View>(R.id.end_button)!!.setOnClickListener(
            PrivacyConsentClickListener(settings, toggles[0], toggles[1], toggles[2], splashDelegator)
        )
        return view
    }
}
