/*
 * Toolbar title and online user count, with -1 as the default count.
 */
package unnamed

data class ChatToolbarState(
    val title: String = "",
    val onlineUsersCount: Int = -1
)
