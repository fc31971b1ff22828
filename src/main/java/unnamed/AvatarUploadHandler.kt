package unnamed

import com.opera.hype.account.protocol.Register
import com.opera.hype.account.protocol.UserData
import com.opera.hype.image.ImageUpload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class AvatarUploadHandler(
    internal val mainScope: CoroutineScope,
    private val fileManager: FileManager,
    private val imageUpload: ImageUpload,
    private val accountManager: AccountManager,
) : AccountRestoreListener {
    /** Uploads the account's avatar file and makes it the account's picture. */
    suspend fun upload() {
        // Told right after sign-up stores the account, before the account's row may have reached the flow.
        val account = accountManager.accountState.filterNotNull().first()
        val uploadId = imageUpload.uploadFile(account, fileManager.getAvatar(false), ImageUpload.UploadType.AVATAR) ?: return
        accountManager.updateUserImage(account.accountId, uploadId)
    }

    override suspend fun onUserData(response: UserData.Response) {
    }

    override suspend fun onAccountCreated() {
    }

    /**
     * The user-data and account-creation callbacks above do nothing, so this is the only callback
     * with a body.
     */
    override fun onRestore(restore: Register.Restore?) {
        mainScope.launch {
            AvatarUploadCoroutine(this@AvatarUploadHandler)()
        }
    }
}
