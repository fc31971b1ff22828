package unnamed

/**
 * The choices offered for the account photo: pick one from the gallery, take one with the camera,
 * or remove the current one.
 */
interface PhotoOptionsListener {
    fun onPickPhoto()

    fun onRemovePhoto()

    fun onTakePhoto()
}
