package unnamed

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList

/**
 * AppsFlyer install attribution: set up once by SportsApplication; keeps the first-launch time in the "appsflyer"
 * preferences and passes conversion data on to [conversionCallbacks].
 */
object AttributionTracker {
    @JvmField
    var initialized = false

    @JvmField
    var attributionReceived = false

    @JvmField
    var application: Application? = null

    @JvmField
    var firstLaunchTimestamp = 0L

    @JvmField
    val conversionCallbacks: MutableList<AppsFlyerConversionListener> = CopyOnWriteArrayList()

    @JvmStatic
    val prefs: SharedPreferences
        get() = application!!.getSharedPreferences("appsflyer", Context.MODE_PRIVATE)

    /** Set when attribution reporting has been started in this process (NewsFeedbackTracker starts it once). */
    @JvmField
    var started = false

    /** True until conversion data arrives in this process; until then the values kept from an earlier run are read. */
    @JvmField
    var useCachedConversion = true

    /** The conversion data received in this process. */
    @JvmField
    val conversionData: MutableMap<String, Any?> = Collections.synchronizedMap(HashMap())

    /**
     * Starts AppsFlyer reporting. Conversion data that arrives is kept in [conversionData], and its media source and
     * campaign are stored as conv.media / conv.campaign for later runs.
     */
    @JvmStatic
    fun start() {
        conversionCallbacks.add(object : AppsFlyerConversionListener {
            override fun onConversionDataSuccess(data: Map<String, Any>) {
                conversionData.putAll(data)
                useCachedConversion = false
                prefs.edit()
                    .putString("conv.media", data["media_source"]?.toString())
                    .putString("conv.campaign", data["campaign"]?.toString())
                    .apply()
            }

            override fun onConversionDataFail(error: String) {}

            override fun onAppOpenAttribution(attributionData: Map<String, String>) {}

            override fun onAttributionFailure(error: String) {}
        })
        AppsFlyerLib.getInstance().start(application!!)
    }
}
