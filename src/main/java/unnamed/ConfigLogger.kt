package unnamed

import android.util.Log
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** Writes the active remote config values to the log at the given priority. */
object ConfigLogger {
    @JvmStatic
    fun log(priority: Int) {
        val config = FirebaseRemoteConfig.getInstance()
        for (key in config.getKeysByPrefix("")) {
            Log.println(priority, "RemoteConfig", key + "=" + config.getString(key))
        }
    }
}
