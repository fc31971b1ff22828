package unnamed

/** Checks a push notification passes before it is shown. */
object NotificationCheck {
    /** Why a notification is not shown. */
    enum class SkipReason { CHANNEL_DISABLED }
}
