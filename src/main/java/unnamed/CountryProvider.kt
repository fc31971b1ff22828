package unnamed

import com.opera.app.sports.api.ApiInterface

/**
 * The country the server places the device in by its IP address (geo-IP), which the football
 * pages send as geoip-country-code.
 */
class CountryProvider {

    /**
     * Asks the app's geo-info endpoint; a blocking call, so callers run it off the main thread.
     * Null when the lookup fails or gives no country.
     */
    fun getCountryCode(): String? = runCatching {
        AppServices.getSportsApiClient().factClient
            .create(ApiInterface::class.java)
            .getGeoInfo()
            .execute()
            .body()
            ?.countryCode
    }.getOrNull()?.takeIf { it.isNotEmpty() }
}
