package com.opera.hype.chat

import androidx.paging.PagingSource
import com.opera.hype.message.MessageItem as Message

internal class ChatMessagesPagingLambda(
    private val dataSource: ChatMessagesViewModel,
    private val order: ChatInfo.ChatOrder,
) : () -> PagingSource<Int, Message> {
    /**
     * Reads chatId on each call, so every new paging source uses the view model's current chat.
     */
    override fun invoke(): PagingSource<Int, Message> {
        val chatId = dataSource.chatId
        // The repository picks the ascending or descending message query from the order
        return dataSource.chatManager.chatService.pagingSource(chatId, order)
    }
}
