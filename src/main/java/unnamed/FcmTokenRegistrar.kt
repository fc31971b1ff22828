/*
 * Keeps the server's notification setup in step with the stored FCM token. A token change or an
 * account restore launches registration on the main scope. Registration sends a SetupNotifications
 * command unless no token is stored, the ack flag is set, or an equal command is already queued.
 * The init block registers the object as a shared-preference listener and as a prefs listener, so
 * it reacts from construction on.
 */
package unnamed

import android.content.SharedPreferences
import com.opera.hype.HypePreferences
import com.opera.hype.account.protocol.Register
import com.opera.hype.account.protocol.UserData
import com.opera.hype.fcm.protocol.SetupNotifications
import com.opera.hype.net.Requests
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FcmTokenRegistrar(private val prefs: HypePreferences, private val commandQueue: Requests, private val mainScope: CoroutineScope) :
    SharedPreferences.OnSharedPreferenceChangeListener, AccountRestoreListener {
    init {
        prefs.sharedPreferences.registerOnSharedPreferenceChangeListener(this)
        prefs.listeners.add(this)
    }

    override suspend fun onFcmSync() {
    }

    override fun onRestore(restore: Register.Restore?) {
        // A restore always clears the ack first, so the current token is sent again.
        launchRegistration(true)
    }

    override suspend fun onUserData(response: UserData.Response) {
    }

    override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
        when (key) {
            "fcm-token" -> launchRegistration(prefs.sharedPreferences.getBoolean("fcm-token-ack", false))
        }
    }

    fun launchRegistration(enabled: Boolean) {
        mainScope.launch {
            registerFcmTokenNow(enabled)
        }
    }

    suspend fun registerFcmTokenNow(clearAck: Boolean) {
        // Clearing must happen before the ack check below, or a stale ack would end the method
        // early.
        if (clearAck) {
            prefs.sharedPreferences.edit().remove("fcm-token-ack").apply()
        }
        // Nothing to send without a token or once the server has acknowledged it
        if (prefs.fcmToken.isEmpty()) {
            return
        }
        val notificationsAck = prefs.sharedPreferences.getBoolean("fcm-token-ack", false)
        if (notificationsAck) {
            return
        }
        val command = SetupNotifications(SetupNotifications.Args.fromPrefs(prefs))
        // Only enqueue when the same command is not already queued
        val queued = commandQueue.findLast(null, "setup_notifications")
        // A null lookup also differs from command, so the command is sent when nothing is queued.
        if (queued?.command != command) {
            commandQueue.send(command)
        }
    }
}
