package unnamed

import com.opera.hype.account.protocol.Register
import com.opera.hype.account.protocol.UserData
import com.opera.hype.image.ImageUpload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AvatarUploadHandler(
    private val mainScope: CoroutineScope,
    private val fileManager: FileManager,
    private val imageUpload: ImageUpload,
    private val accountManager: AccountManager,
) : AccountRestoreListener {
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
        }
    }
}
