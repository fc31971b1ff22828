/*
 * Forces a config refresh by zeroing the stored last-check and last-fetch timestamps before
 * calling getConfig.
 */
package unnamed

class TrafficRoutingConfigUpdate(
    val updater: TrafficRouting,
) {

    suspend fun update() {
        updater.storage.preferences.edit()
            .putLong("traffic-routing-last-check-millis", 0L)
            .apply()
        updater.storage.preferences.edit()
            .putLong("traffic-routing-last-fetch-millis", 0L)
            .apply()

        updater.getConfig()
    }
}
