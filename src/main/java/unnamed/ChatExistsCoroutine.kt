/*
 * Asks the view model's use case for the chat with the view model's chat id, then emits to the
 * given collector whether a chat came back.
 */
package unnamed

import com.opera.hype.chat.ChatFragmentBaseViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Coroutine body of ChatFragmentBaseViewModel.ensureChatExists: records whether the chat exists.
 */
class ChatExistsCoroutine(val viewModel: ChatFragmentBaseViewModel) {

    suspend fun invokeSuspend(chatFlow: FlowCollector<Boolean>) {
        val ensureChatExistsUseCase = viewModel.ensureChatExistsUseCase
        val chatId = viewModel.chatId
        val chat = ensureChatExistsUseCase.ensureChatExists(chatId)
        // A null result means there is no chat, and any non-null result emits true.
        val exists = chat != null
        chatFlow.emit(exists)
    }
}
