package unnamed

/**
 * A parsed football deep link (FootballDeepLinkParser); executing it asks the app to open the
 * page it names.
 */
abstract class BaseConfig(val footballConfig: FootballConfig) {
    abstract fun execute()
}
