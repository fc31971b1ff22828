package unnamed

/** The activity that hosts the app's pages: MainActivity from its onCreate to its onDestroy, else null. */
object HostRegistry {
    interface Host

    @JvmField
    var current: Host? = null
}
