package unnamed

/**
 * What an invite link asks for: joining its group chat ([groupChat], with the link's code), or
 * opening a chat with the inviting user, made a buddy when [addAsFriend].
 */
data class JoinOptions(
    val addAsFriend: Boolean,
    val groupChat: Chat? = null,
) {
    data class Chat(val chatId: String, val code: String?)
}

/** The invite's user can't be invited (a guest). */
class UserIdError(val userId: String) : Exception("Can't invite user $userId")

/** Joining the invite's chat failed. */
class ChatJoinError(val chatId: String, val userId: String) : Exception("Couldn't join chat $chatId invited by $userId")
