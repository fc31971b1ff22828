package com.opera.hype.chat

import com.opera.hype.message.ChatMessage

private class ScrollToMessageAction(
    private val viewModel: ChatMessagesViewModel,
    private val messageId: ChatMessage.MessageId
) {
    suspend operator fun invoke() {
        val scrollTo = viewModel.countMessages(messageId)
        // A negative count means no position was found, so Done is emitted instead of a scroll
        // event.
        if (scrollTo >= 0) {
            // Recorded before the event is emitted, so the pending target is already set when the
            // scroll is handled.
            viewModel.pendingScrollEvent.value = messageId
            viewModel.emit(ChatMessagesViewModel.ViewEvent.ScrollToMessage(messageId, scrollTo))
        } else {
            viewModel.emit(ChatMessagesViewModel.ViewEvent.Done)
        }
    }
}
