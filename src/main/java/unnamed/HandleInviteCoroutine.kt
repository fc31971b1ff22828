/*
 * Runs as a suspend function that returns Result<String>. Once the user lookup succeeds, join
 * options that name a group chat mean that chat is joined with roomId; otherwise a new chat is
 * created and the user is greeted.
 */
package unnamed

class HandleInviteCoroutine(
    val inviteManager: ChatRoomCreator,
    val roomId: String,
    val inviteMetadata: JoinOptions
) : suspend () -> Result<String> {

    override suspend fun invoke(): Result<String> {
        // The user is fetched without refresh; an unknown user fails with UnknownUserException.
        val user = inviteManager.userManager.ensureKnownUser(roomId, UserPresentationFetcher.SkipPolicy.EXISTS_ANY)
            ?: return Result.failure(UnknownUserException(roomId))

        val groupChat = inviteMetadata.groupChat
        return if (groupChat != null) {
            inviteManager.joinChat(groupChat, roomId)
        } else {
            inviteManager.createChatAndGreet(inviteMetadata, user)
        }
    }
}
