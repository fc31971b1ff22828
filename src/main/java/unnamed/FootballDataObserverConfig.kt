package unnamed

/** Set when the Audience Network SDK reports that its initialization failed (ServiceDispatcher(22)). */
object FootballDataObserverConfig {
    @JvmField
    var initFailed = false
}
