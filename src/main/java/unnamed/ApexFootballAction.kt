/*
 * When invoked, opens the host's pending config with callback, or does nothing if it is null.
 */
package unnamed

class ApexFootballAction(
    val host: ApexFootballFragment2,
    val callback: BaseConfig,
) : () -> Unit {
    override fun invoke() {
        host.pendingConfig?.let { host.apexFootball.open(it, callback) }
    }
}
