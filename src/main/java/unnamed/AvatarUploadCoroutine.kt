package unnamed

import com.opera.hype.image.ImageUpload

/**
 * Uploads the account avatar and hands the returned URL to the account manager.
 */
class AvatarUploadCoroutine(val handler: AvatarUploadHandler) {
    suspend operator fun invoke() {
        val file = handler.fileManager.getAvatarFile(false)
        // A missing path or user ends the upload silently.
        val path = handler.accountManager.getPath() ?: return
        val user = handler.accountManager.getUser() ?: return
        // A null upload result leaves the account avatar unchanged.
        handler.imageUpload.upload(user, file, ImageUpload.UploadType.AVATAR)
            ?.let { handler.accountManager.updateAvatar(path.path, it) }
    }
}
