package unnamed

/** The chat's notifications; a chat's `notifications` flags hold one bit per [Type]. */
class ChatNotifications {
    enum class Type : FlagOption { MESSAGE, MENTION, REPLY }
}
