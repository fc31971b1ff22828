package unnamed

/** Told by NetworkMonitor whether any network still reaches the internet after a change. */
fun interface ConnectivityListener {
    fun onNetworkChanged(available: Boolean)
}
