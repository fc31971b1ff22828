package unnamed

class HandleInviteCoroutine(
    val inviteManager: InviteManager,
    val roomId: String,
    val inviteMetadata: InviteData
) : suspend () -> Outcome<*> {

    override suspend fun invoke(): Outcome<*> {
        // The user is fetched without refresh; an unknown user fails with UnknownUserError.
        val user = inviteManager.userManager.getUser(roomId, UserFetcher.Refresh.NEVER)
            ?: return Outcome.Failure(null, UnknownUserError(roomId))

        val groupChat = inviteMetadata.groupChat
        // With a group chat the invite joins it; otherwise a new chat is created and greeted.
        return if (groupChat != null) {
            inviteManager.joinChat(groupChat, roomId)
        } else {
            inviteManager.createChatAndGreet(inviteMetadata, user)
        }
    }
}
