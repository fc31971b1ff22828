package unnamed

/** The app's name and version as the football web pages' JS bridge reports them. */
interface ClientInfo {
    fun appName(): String

    fun appVersion(): String
}
