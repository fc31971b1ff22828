package unnamed

import android.util.Log
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** Writes the active remote config values, with their sources, to the log at the given priority. */
object ConfigLogger {
    @JvmStatic
    fun log(priority: Int) {
        for ((key, value) in FirebaseRemoteConfig.getInstance().all) {
            Log.println(priority, "RemoteConfig", key + "=" + value.asString() + " (source " + value.source + ")")
        }
    }
}
