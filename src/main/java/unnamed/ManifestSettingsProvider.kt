/*
 * Reads session settings from the app's manifest meta-data. Each getter returns null when its key
 * is absent, so callers can tell an unset value from a configured one. refresh does nothing
 * because the bundle is read once, at construction.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

class ManifestSettingsProvider(context: Context) : SettingsSource {

    /**
     * If the application has no meta-data, an empty bundle is used and every getter returns null.
     */
    private val metaData = context.packageManager
        .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        .metaData ?: Bundle.EMPTY

    override suspend fun refresh() {}

    override val sessionsEnabled get() =
        if (metaData.containsKey("firebase_sessions_enabled")) {
            metaData.getBoolean("firebase_sessions_enabled")
        } else null

    override val restartTimeout: Duration? get() =
        if (metaData.containsKey("firebase_sessions_sessions_restart_timeout")) {
            // The stored integer is read as a number of seconds, e.g. 1800 gives a 1800-second
            // Duration.
            metaData.getInt("firebase_sessions_sessions_restart_timeout").seconds
        } else null

    override val samplingRate get() =
        if (metaData.containsKey("firebase_sessions_sampling_rate")) {
            metaData.getDouble("firebase_sessions_sampling_rate")
        } else null
}
