package unnamed

import android.net.Uri
import com.opera.hype.chat.MucAvatarViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Uploads [avatarUri] and makes it the picture of the view model's group chat. Without a picture,
 * or when the upload returns no id, nothing changes.
 */
class AvatarUpdateCoroutine(
    private val viewModel: MucAvatarViewModel,
    private val avatarUri: Uri?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val uri = avatarUri ?: return
        val uploadId = viewModel.chatManager.uploadMucAvatar(uri) ?: return
        viewModel.chatManager.commitAvatar(viewModel.chatId, uploadId)
    }
}
