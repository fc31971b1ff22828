/*
 * Scrolls to a message when countMessagesAfter gives a non-negative offset. It sets scrollTarget
 * first, then sends ScrollToMessage with that count. A negative count only sends Done.
 */
package com.opera.hype.chat

import com.opera.hype.message.ChatMessage

internal class ScrollToMessageAction(
    private val viewModel: ChatMessagesViewModel,
    private val messageId: ChatMessage.MessageId
) {
    suspend operator fun invoke() {
        val scrollTo = viewModel.countMessagesAfter(messageId)
        if (scrollTo >= 0) {
            viewModel.scrollTarget.value = messageId
            viewModel.sendAction(ChatMessagesViewModel.ViewEvent.ScrollToMessage(messageId, scrollTo))
        } else {
            viewModel.sendAction(ChatMessagesViewModel.ViewEvent.Done)
        }
    }
}
