package unnamed

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * The football settings that come from remote config (base URLs, odds switches, onboarding data).
 */
class FootballConfig(val remoteConfig: FirebaseRemoteConfig)
