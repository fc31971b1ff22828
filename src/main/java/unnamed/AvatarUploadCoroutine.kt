package unnamed

/**
 * Uploads the account avatar and hands the returned URL to the account manager.
 */
internal class AvatarUploadCoroutine(val handler: AvatarUploadHandler) {
    suspend operator fun invoke() {
        handler.upload()
    }
}
