package unnamed

/** Whether the device can reach the internet now (NetworkMonitor). */
interface ConnectivityMonitor {
    val isNetworkAvailable: Boolean

    /** Stops watching the networks. */
    fun shutdown()
}
