/*
 * Hands out one random UUID session id per process, created lazily on the first call to
 * getSessionId under monitor. The call returns null when CrashShield reports this class disabled,
 * or when any Throwable occurs, which is reported first.
 */
package unnamed

import android.hardware.SensorManager
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

object SessionIds {
    @JvmField
    val enabled: AtomicBoolean = AtomicBoolean(true)

    @JvmField
    val paused: AtomicBoolean = AtomicBoolean(false)

    @JvmField
    val monitor = Lock()

    /**
     * Session ID, created on first use by getSessionId().
     */
    @JvmField
    var sessionId: String? = null

    @JvmField
    var sensorManager: SensorManager? = null

    @Volatile
    @JvmField
    var sensorRegistered = false

    @JvmField
    var sensorListener: SensorListener? = null


    @JvmStatic
    fun getSessionId(): String? {
        if (CrashShield.isDisabled(SessionIds::class.java)) {
            return null
        }
        try {
            // Locking makes concurrent first calls agree on a single generated id.
            synchronized(monitor) {
                if (sessionId == null) {
                    sessionId = UUID.randomUUID().toString()
                }
                return sessionId
            }
        } catch (e: Throwable) {
            CrashShield.report(SessionIds::class.java, e)
            return null
        }
    }
}
