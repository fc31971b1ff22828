/*
 * Relays every AppsFlyer attribution callback to the listeners it was given, in list order. Only a
 * successful conversion also sets AttributionTracker.attributionReceived, before any listener
 * runs.
 */
package unnamed

import com.appsflyer.AppsFlyerConversionListener

/**
 * Receives AppsFlyer's conversion data, marks the attribution as received and hands it to each registered callback.
 */
class AttributionListener(private val callbacks: List<AppsFlyerConversionListener>) : AppsFlyerConversionListener {
    override fun onConversionDataSuccess(conversionData: Map<String, Any>) {
        // This is set before the callbacks run, so it holds even if one of them throws.
        AttributionTracker.attributionReceived = true
        for (callback in callbacks) callback.onConversionDataSuccess(conversionData)
    }

    override fun onConversionDataFail(error: String) {
        for (callback in callbacks) callback.onConversionDataFail(error)
    }

    override fun onAppOpenAttribution(attributionData: Map<String, String>) {
        for (callback in callbacks) callback.onAppOpenAttribution(attributionData)
    }

    override fun onAttributionFailure(error: String) {
        for (callback in callbacks) callback.onAttributionFailure(error)
    }
}
