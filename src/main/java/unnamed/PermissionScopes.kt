package unnamed

/** The chat scopes that have permission tables here (the types ChatPermissions looks chats up by). */
private val supportedScopes = setOf("group", "club", "livechat", "discussion", "channel", "board")

fun String.isSupportedScope(): Boolean = this in supportedScopes
