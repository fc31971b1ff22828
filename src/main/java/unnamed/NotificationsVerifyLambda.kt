/*
 * Resends the notification setup command when the stored setup arguments are non-empty and differ
 * from those captured at start, then tracks a setup stats event.
 */
package unnamed

import com.opera.hype.fcm.protocol.SetupNotifications

internal class NotificationsVerifyLambda (
    private val verifier: LoginNotificationListener,
    private val initialArgs: SetupNotifications.Args
) {
    suspend fun invoke() {
        with(verifier) {
            val args = SetupNotifications.Args.fromPrefs(prefs)
            if (args.isEmpty()) {
                return@with
            }
            if (args == initialArgs) {
                return@with
            }
            val result = commandQueue.findLast(null, "setup_notifications")
            val lastSent = result?.command as? SetupNotifications
            val tokenAcked = prefs.sharedPreferences.getBoolean("fcm-token-ack", false)
            val event = StatsEvent.Notifications.Type.SETUP
            // Without an acknowledged FCM token, sending is skipped only if the last queued setup
            // command already carries these same arguments; once the token is acknowledged, it
            // always resends.
            if (!tokenAcked) {
                if (lastSent?.args == args) {
                    return@with
                }
            }
            commandQueue.send(SetupNotifications(args))
            statsManager.track(event)
        }
    }
}
