package unnamed

/**
 * The steps of the first-run splash, in the order SplashScreenController picks their views by ordinal:
 * states that share a [key] share one view; [screenName] is logged when the step is shown.
 */
enum class ChatLoadState(private val key: String, private val screenName: String?) {
    NO_NETWORK("no_network", "splash_no_network"),
    THEME_TO_LOGO_TRANSITION("terms", null),
    TERMS_READY("terms", "splash_terms"),
    TERMS_LOADING("terms", null),
    TERMS_ACCEPTED("terms", null),
    PRIVACY("privacy", "splash_privacy"),
    PRIVACY_SETTINGS("privacy_settings", "splash_privacy_settings"),
    FINISHED("finished", null);

    fun getKey(): String = key

    fun getScreenName(): String? = screenName
}
