package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.opera.app.sports.R
import com.opera.app.sports.custom_views.ToggleLayout

/**
 * The privacy settings step of the splash flow: the three consent toggles of the privacy settings
 * screen, the legal links, and the end button, which accepts the privacy terms with the choices made.
 */
class SplashSettingsView(
    private val activity: FragmentActivity,
    private val container: ViewGroup,
    private val splashDelegator: SplashDelegator,
) : SplashViewHolder() {

    override fun createView(): View {
        val view = LayoutInflater.from(activity).inflate(R.layout.fragment_settings_privacy, container, false)
        val settings = AppServices.getConsent()
        view.findViewById<ToggleLayout>(R.id.general_interests_setting)!!.bindTo(settings.getBoolean("allow_general_interest")) { _, on ->
            settings.setInt(if (on) 1 else 0, "allow_general_interest")
        }
        view.findViewById<ToggleLayout>(R.id.personalised_news_setting)!!.bindTo(settings.getBoolean("allow_personalised_news")) { _, on ->
            settings.setInt(if (on) 1 else 0, "allow_personalised_news")
        }
        view.findViewById<ToggleLayout>(R.id.personalised_ads_setting)!!.bindTo(settings.getBoolean("allow_personalised_ads")) { _, on ->
            updateConsentAndNotify(ads = on, setPendingUserAction = false)
        }
        view.findViewById<View>(R.id.settings_privacy_statement)!!.setOnClickListener { openPrivacyStatement(it.context) }
        view.findViewById<View>(R.id.settings_terms)!!.setOnClickListener { openTermsOfUse(it.context) }
        view.findViewById<View>(R.id.end_button)!!.setOnClickListener { splashDelegator.requestPrivacyAuthorization() }
        return view
    }
}
