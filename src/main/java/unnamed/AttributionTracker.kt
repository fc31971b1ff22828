package unnamed

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.appsflyer.AppsFlyerConversionListener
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
}
