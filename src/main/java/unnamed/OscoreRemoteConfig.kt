package unnamed

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Whether the match-data (oscore) API is configured, which makes match details open the native
 * screen instead of the web one.
 */
class OscoreRemoteConfig(private val remoteConfig: FirebaseRemoteConfig) {
    fun isEnabled(): Boolean = remoteConfig.getString("apex_oscore_football_base_url").isNotEmpty()

    /** Whether the onboarding welcome screen shows the odds sponsor's logo. */
    val showSponsorOnOnboarding: Boolean
        get() = remoteConfig.getBoolean("show_sponsor_on_onboarding")
}
