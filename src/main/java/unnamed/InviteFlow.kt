package unnamed

object InviteFlow {
    /** An invite into the chat [chatId] with its invite [token]. */
    data class Params(val chatId: String?, val token: String?)
}
