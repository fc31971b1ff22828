package unnamed

import android.content.SharedPreferences
import com.appsflyer.AppsFlyerLib

/** App-start bookkeeping ("app_start" preferences) and start events sent to AppsFlyer. */
object AppStartStats {
    @JvmStatic
    val prefs: SharedPreferences
        get() = AppServices.getSharedPreferences(1)

    @JvmStatic
    fun report(event: String) {
        AppsFlyerLib.getInstance().logEvent(AppServices.getAppContext(), event, null)
    }
}
