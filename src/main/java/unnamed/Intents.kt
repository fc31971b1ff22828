package unnamed

/** Keys of the picked user in a friend picker's result. */
object Intents {
    const val EXTRA_USER_ID = "com.opera.hype.EXTRA_USER_ID"
    const val EXTRA_USER_NAME = "com.opera.hype.EXTRA_USER_NAME"
    const val EXTRA_USER_AVATAR = "com.opera.hype.EXTRA_USER_AVATAR"
}
