package unnamed

/**
 * The avatar choices offered on the profile step: pick a picture, take one, or generate a random
 * avatar.
 */
interface AvatarSourceListener {
    fun onPickImage()

    fun onTakeImage()

    fun onRandomizeAvatar()
}
