package unnamed

/** What the splash screens ask of the splash flow (SplashScreenController). */
interface SplashDelegator {
    /** Shows [state] now. */
    fun showState(state: ChatLoadState)

    /** [state] is done: moves on when it is still the current one. */
    fun onStateChanged(state: ChatLoadState)

    /** Opens the privacy settings step. */
    fun privacySettings()

    /** The user allowed the privacy terms. */
    fun requestPrivacyAuthorization()
}
