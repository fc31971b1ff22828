/*
 * Resizes a picked image into a group chat avatar, uploads it and attaches the upload to the chat.
 */
package unnamed

import android.graphics.Point
import android.net.Uri
import com.opera.hype.chat.MucAvatarViewModel
import com.opera.hype.chat.ChatHeaderViewModel.ChatHeaderState
import com.opera.hype.image.ImageTransform

suspend fun MucAvatarViewModel.commit(uri: Uri) {
    // Targets AVATAR_SIZE, only scaling down, and writes the result back over the source URI.
    val committed = ImageTransform(
        config = imageEditorConfig,
        source = ImageSource(uri),
        Uri.EMPTY,
        null,
        false,
        null,
        100,
        emptyMap()
    )
        .copy(size = AVATAR_SIZE)
        .copy(onlyScaleDown = true)
        .copy(destination = uri)
        .commit(context)
    // A failed transform stops here without touching the header state.
    if (!committed) return

    // A null upload id returns the header to idle and skips the commit.
    val uploadId = chatManager.uploadMucAvatar(uri) ?: run {
        sendAction(ChatHeaderState.Idle)
        return
    }
    chatManager.commitAvatar(chatId, uploadId)
    Logger.get(TAG).info("MUC avatar committed: chat=$chatId, uploadId=$uploadId")
}

private val AVATAR_SIZE = Point(
    360 * 2,
    360 * 2,
)

private const val TAG = "MucAvatarViewModel"
