/*
 * Records whether the server accepted the FCM token sent in a notification-setup request.
 */
package unnamed

import com.opera.hype.fcm.protocol.SetupNotifications
import com.opera.hype.net.Result

internal class NotificationTokenAck(
        private val settingsHolder: FcmTokenManager.SetupNotificationsRegistrar,
        private val notifications: SetupNotifications
) : Function2<Long, Result<*>, Unit> {
    override fun invoke(curTime: Long, res: Result<*>) {
        val prefs = settingsHolder.prefs
        val registrationId = notifications.args.token.registrationId
        val acked = res.isSuccess
        // Skipped if the stored token has since changed, so a late reply cannot mark the newer
        // token's state.
        if (prefs.fcmToken == registrationId) {
            prefs.sharedPreferences.edit().putBoolean("fcm-token-ack", acked).apply()
        }
    }
}
