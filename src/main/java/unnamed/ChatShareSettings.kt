package unnamed

/** What a chat shares when it is shared (ChatShareViewModel). */
class ChatShareSettings
