package unnamed

import com.opera.hype.chat.ChatInputViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Empties the header above the chat input once its reply quote is cleared: the link preview
 * goes too (ActionClickListener3 kind 12).
 */
class ChatHeaderCoroutine(
    private val viewModel: ChatInputViewModel,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.dismissLinkPreview()
    }
}
