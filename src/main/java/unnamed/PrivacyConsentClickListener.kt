/*
 * On confirm, marks the privacy notice as accepted and copies each of the three consent toggles
 * into the app settings. A setting is written only when its toggle differs from the stored value.
 * The navigator then moves on to the PRIVACY_SETTINGS state.
 */
package unnamed

import android.view.View
import com.opera.app.sports.custom_views.ToggleLayout

class PrivacyConsentClickListener(val settingsManager: AppSettings, val generalInterestToggle: ToggleLayout, val personalisedNewsToggle: ToggleLayout, val personalisedAdsToggle: ToggleLayout, val navigator: SplashDelegator) : View.OnClickListener {
    override fun onClick(view: View?) {

            AppServices.getSharedPreferences(
                    1).edit().putBoolean("accepted_privacy", true).apply()

            val g = generalInterestToggle.switchView.isChecked
            // Comparing first skips both the write and the analytics refresh when nothing changed,
            // so the refresh runs zero to three times per click.
            if(settingsManager.getBoolean("allow_general_interest") != g) {
                // Stored as 1 or 0 through setInt, while the check above reads the same key with
                // getBoolean.
                settingsManager.setInt(if(g) 1 else 0, "allow_general_interest")
                AnalyticsLogger.updateBoolSettings()
            }

            val n = personalisedNewsToggle.switchView.isChecked
            if(settingsManager.getBoolean("allow_personalised_news") != n) {
                settingsManager.setInt(if(n) 1 else 0, "allow_personalised_news")
                AnalyticsLogger.updateBoolSettings()
            }

            val a = personalisedAdsToggle.switchView.isChecked
            if(settingsManager.getBoolean("allow_personalised_ads") != a) {
                settingsManager.setInt(if(a) 1 else 0, "allow_personalised_ads")
                AnalyticsLogger.updateBoolSettings()
            }

            navigator.onStateChanged(ChatLoadState.PRIVACY_SETTINGS)

    }

}
