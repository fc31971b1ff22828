package unnamed

import com.opera.hype.chat.ChatManager
import com.opera.hype.chat.JoinChatUseCase
import com.opera.hype.message.TextMessageSender
import com.opera.hype.message.span.SpannedText
import com.opera.hype.net.ConnectOnce

class ChatRoomCreator(
    val userManager: UserManager,
    val chatManager: ChatManager,
    val textMessageSender: Lazy<TextMessageSender>,
    val connectOnce: ConnectOnce,
    val joinChatUseCase: JoinChatUseCase
) {
    /** An invite of [userId]: joins its group chat, or befriends the user and greets them in their chat. */
    suspend fun handleInvite(userId: String, options: JoinOptions): Result<String> =
        HandleInviteCoroutine(this, userId, options)()

    // chat ids that do not start with "c" need no joining
    suspend fun joinChat(options: JoinOptions.Chat, user: String) =
        if (!options.chatId.startsWith("c") || joinChatUseCase.joinChat(options.chatId, options.code, user) != null)
            /**
             * A null join result maps to ChatJoinError; success keeps the original chat id.
             */
            Result.success(options.chatId)
        else
            Result.failure<String>(ChatJoinError(options.chatId, user))

    /**
     * Guests (users without an id) get UserIdError; others are befriended, their chat opened and
     * greeted.
     */
    suspend fun createChatAndGreet(options: JoinOptions, user: User) = user.takeUnless { !it.isValid }?.let {
        userManager.addFriends(listOf(it.id))

        // Toggled only when requested and the user holds no buddy slot (a negative slot).
        if (options.addAsFriend && user.slot < 0)
            userManager.toggleBuddy(user)

        val chat = chatManager.chatService.getOrCreateOneOnOneChat(it.id, options.addAsFriend)

        // The greeting is sent before the chat id is returned.
        textMessageSender.value.send(chat.chatId, SpannedText("\uD83C\uDF89\uD83D\uDC4B\uD83D\uDE03", emptyList()))
        Result.success(chat.chatId)
    } ?: Result.failure<String>(UserIdError(user.id))
}
