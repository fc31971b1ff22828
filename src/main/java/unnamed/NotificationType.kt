package unnamed

/**
 * A kind of chat notification, as `mute_notifications` lists the muted ones. The kinds are the
 * chat's notification flags ([ChatNotifications.Type]), under the same names.
 */
enum class NotificationType(val flag: ChatNotifications.Type) {
    MESSAGE(ChatNotifications.Type.MESSAGE),
    MENTION(ChatNotifications.Type.MENTION),
    REPLY(ChatNotifications.Type.REPLY);

    /** A notification kind together with the flag that enables it in a chat's flags. */
    class Flag(val value: NotificationType, val flag: FlagOption) {
        companion object {
            val values: List<Flag> = NotificationType.values().map { Flag(it, it.flag) }
        }
    }
}
