/*
 * Keeps the stored traffic routing server up to date from a remote config service. getConfig
 * refreshes only when a project id is set and both the last fetch and the last check are older
 * than their minimum intervals. Either way, it then returns whatever server is stored. A server
 * command can also force a refresh. Each refresh sends the project id plus the device's first
 * locale, and stores the server that comes back.
 */
package unnamed

import com.opera.hype.HypePreferences
import com.opera.hype.net.CommandRegistry
import com.opera.hype.net.Result
import com.opera.hype.trafficRouting.protocol.UpdateTrafficRouting
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TrafficRouting(
    private val dispatcherProvider: DispatcherProvider,
    private val mainScope: CoroutineScope,
    val storage: HypePreferences,
    internal val configApi: Lazy<ConfigApi>,
    internal val calendar: Calendar,
    internal val localizationProvider: AppContextHolder,
    private val projectIdProvider: ProjectIdProvider,
) {
    class CommandRegistrar(private val trafficRouting: TrafficRouting) : unnamed.CommandRegistrar {
        override fun register(registry: CommandRegistry) {
            // The refresh is launched and the handler reports success at once, without waiting for
            // the refresh or seeing its errors.
            registry.registerHandler("update_traffic_routing", UpdateTrafficRouting::class) {
                trafficRouting.mainScope.launch {
                    trafficRouting.refreshConfig(trafficRouting.projectIdProvider.projectId)
                }
                Result.success()
            }
        }
    }

    /**
     * A key that was never written reads as 0, so the elapsed time equals now and the interval
     * check passes.
     */
    private fun timeSince(now: Long, key: String) =
        now - storage.preferences.getLong(key, 0L)

    suspend fun getConfig(): HostConfig {
        val projectId = projectIdProvider.projectId
        if (projectId.isNotEmpty()) {
            val now = calendar.timeInMillis
            if (timeSince(now, "traffic-routing-last-fetch-millis") > TrafficRoutingIntervals.minFetchInterval
                && timeSince(now, "traffic-routing-last-check-millis") > TrafficRoutingIntervals.minCheckInterval
            )
                    withContext(dispatcherProvider.io()) {
                refreshConfig(projectId)
            }
        }
        return storage.getTrafficRoutingServer()
    }

    private suspend fun refreshConfig(projectId: String) {
        // Uppercasing with Locale.ENGLISH avoids locale-specific casing rules. For example, en-US
        // gives country US and language EN.
        val latestConfig =
            configApi.value.getConfig(
                localizationProvider.appContext.resources.configuration.locales[0].let { locale ->
                    ConfigRequest(
                        ConfigAttributes(projectId, locale.country.uppercase(Locale.ENGLISH), locale.language.uppercase(Locale.ENGLISH)),
                        RequestChannels()
                    )
                },
                storage.getTrafficRoutingServer()
            )
        withContext(dispatcherProvider.io()) { storage.setTrafficRoutingServer(latestConfig) }
    }
}
