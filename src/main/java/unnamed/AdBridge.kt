package unnamed

/** An ad action handed to the main thread (TaskRunnable3 kind 15), run there by [handle]. */
class AdBridge(private val action: Runnable) {
    companion object {
        @JvmStatic
        fun handle(bridge: AdBridge) = bridge.action.run()
    }
}
