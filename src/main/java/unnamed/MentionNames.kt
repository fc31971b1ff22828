package unnamed

/** The name a mention of this user carries in the message text: the user's name, else the id. */
fun User.mentionName(): String = name ?: id
