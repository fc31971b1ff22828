package unnamed

/**
 * Represents a view of a User in the context of a Message.
 */
data class MessageUserWithContact(
    val messageUser: MessageUser,
    val contactUser: UserWithContact,
)
