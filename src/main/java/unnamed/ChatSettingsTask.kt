package unnamed

import com.opera.hype.chat.ChatSettingsViewModel
import com.opera.hype.chat.LeaveChatCoroutine
import kotlinx.coroutines.CoroutineScope

/** Leaves the chat of the settings screen (the leave confirmation's positive button). */
internal class ChatSettingsTask(
    private val viewModel: ChatSettingsViewModel,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        LeaveChatCoroutine(viewModel.multiUserChatManager, viewModel.chatId).invoke(scope)
}
