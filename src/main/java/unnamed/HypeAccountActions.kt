package unnamed

/** What the sports app's account screen (HypeAccountFragment) does on its buttons. */
interface HypeAccountActions {
    /** Picks a new avatar photo from the gallery. */
    fun startPreview()

    /** Takes a new avatar photo with the camera. */
    fun stopPreview()

    /** Reloads the shown account (avatar). */
    fun refreshAccount()
}
