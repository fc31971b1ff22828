/*
 * Holds a chat's colour, notification setting and two visibility flags.
 */
package unnamed

data class ChatSettingsState(
    val chatColor: Int,
    val notificationsSetting: NotificationsSetting,
    val isSeparatorVisible: Boolean,
    val isThemeVisible: Boolean,
)
