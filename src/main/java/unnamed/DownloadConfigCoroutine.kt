/*
 * Fetches traffic-routing config in a coroutine. It builds a request from the client id, a country
 * code and the app's language, stores a check timestamp and calls the config API. A fetch
 * timestamp is stored only when the API returns a non-null result.
 */
package unnamed

import android.os.Build
import java.util.Locale
import kotlinx.coroutines.CoroutineScope

class DownloadConfigCoroutine(
    val clientId: String,
    val trafficRouting: TrafficRouting
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val attrs = getCountryCodesInfo(this.trafficRouting.localizationProvider.appContext)
        // The country comes from the SIM first, then the network, then the locale attributes, and
        // finally the default locale's country.
        val country = attrs.simCountry
                ?: attrs.networkCountry ?: attrs.localeCountry
                ?: Locale.getDefault().country
        // From SDK 24 the first entry of the locale list is used; older versions read the
        // deprecated single locale.
        @Suppress("DEPRECATION")
        val locale: String =
            if (Build.VERSION.SDK_INT >= 24) this.trafficRouting.localizationProvider.appContext.resources.configuration.locales[0].language
            else this.trafficRouting.localizationProvider.appContext.resources.configuration.locale.language
        val request = ConfigRequest(
            ConfigAttributes(this.clientId, country.uppercase(Locale.ENGLISH), locale.uppercase(Locale.ENGLISH)),
            RequestChannels(0)
        )
        val checkTime = this.trafficRouting.calendar.timeInMillis
        // This is written before the request, so an attempt is recorded even when getConfig
        // returns null or throws.
        this.trafficRouting.storage.preferences.edit().putLong("traffic-routing-last-check-millis", checkTime).apply()
        // A null result returns early and leaves the last fetch time unchanged.
        trafficRouting.configApi.value.getConfig(request, trafficRouting.storage.getTrafficRoutingServer()) ?: return
        val fetchTime = this.trafficRouting.calendar.timeInMillis
        this.trafficRouting.storage.preferences.edit().putLong("traffic-routing-last-fetch-millis", fetchTime).apply()
    }
}
