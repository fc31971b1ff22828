package unnamed

/**
 * Told when the notification permission request has an answer (or the permission was already granted): the analytics
 * settings flags, which include whether notifications are on, are sent again.
 */
class NotificationPermissionCallback : PermissionManager.Callback {
    override fun onResult() {
        AnalyticsLogger.updateBoolSettings()
    }
}
