package unnamed

/**
 * What a football web page may call through the `football` JavaScript bridge (FootballWebHost):
 * client name and version and closing the page, which every screen gives; switching tabs and the
 * bet calls are for screens that have tabs or a bet slip. Without those, a tab switch is ignored
 * and no bet can be made or found.
 */
abstract class BaseJsInterface {
    abstract fun getClientName(): String

    abstract fun getClientVersion(): String

    abstract fun close()

    open fun switchTab(pageId: String, extra: String) {}

    open fun canMakeBet(): Boolean = false

    open fun makeBet(betJson: String, isPremier: Boolean) {}

    open fun containsBet(betJson: String): Boolean = false
}
