/*
 * While loading isn't complete, appends a footer item that carries the current load states. With
 * SOURCE_COMPLETE, the footer appears once the paging source has no more pages to append.
 */
package com.opera.hype.chat

import androidx.paging.PagingData
import androidx.paging.TerminalSeparatorType
import androidx.paging.insertFooterItem
import unnamed.FooterItem

class MessagePagingTransform(private val viewModel: ChatMessagesViewModel) {
    suspend fun apply(
        pagingData: PagingData<Any>,
        loadStates: MessagePaging.LoadStates
    ): PagingData<Any> {
        val pagingData = if (!loadStates.isComplete) {
            pagingData.insertFooterItem(TerminalSeparatorType.SOURCE_COMPLETE, FooterItem(loadStates))
        } else {
            pagingData
        }
        return pagingData
    }
}
