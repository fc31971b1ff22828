/*
 * Feeds a chat's message paging from the server history through HistoryFetcher, asking the local
 * HistoryDao where to continue. The chat order decides the flow: OLDEST launches an initial
 * refresh that fetches from the start, while NEWEST skips refresh and loads only on append.
 * Prepend always reports the end, so loading only ever extends in one direction.
 */
package com.opera.hype.chat

import com.opera.hype.chat.ChatInfo.ChatOrder
import com.opera.hype.history.protocol.HistoryFetch
import com.opera.hype.message.ChatMessage
import com.opera.hype.message.MessageItem
import java.util.concurrent.CancellationException
import unnamed.HistoryDao
import unnamed.HistoryFetcher
import unnamed.HistoryFetcher.FetchException
import unnamed.Logger
import androidx.paging.ExperimentalPagingApi
import androidx.paging.RemoteMediator
import androidx.paging.PagingState
import androidx.paging.LoadType

@OptIn(ExperimentalPagingApi::class)
class MessagesRemoteMediator(
    private val chatId: String,
    private val fetcher: HistoryFetcher,
    private val historyDao: HistoryDao,
    messageOrder: ChatOrder,
) : RemoteMediator<Int, MessageItem>() {

    /**
     * The when covers every ChatOrder, so adding a new order value fails to compile here until it
     * is handled.
     */
    private val newestFirst = when (messageOrder) {
        ChatOrder.NEWEST -> true
        ChatOrder.OLDEST -> false
    }
    private val oldestFirst = messageOrder == ChatOrder.OLDEST

    override suspend fun initialize(): InitializeAction {
        return if (oldestFirst) {
            InitializeAction.LAUNCH_INITIAL_REFRESH
        } else {
            InitializeAction.SKIP_INITIAL_REFRESH
        }
    }

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, MessageItem>,
    ): MediatorResult {
        Logger.tag("History/RemoteMediator").debug("Loading messages: type=$loadType, anchor=${state.anchorPosition}")
        val lastMessageId: ChatMessage.MessageId? = when (loadType) {
            LoadType.REFRESH -> {
                if (oldestFirst) {
                    null
                } else {
                    return MediatorResult.Success(true)
                }
            }
            LoadType.PREPEND -> {
                return MediatorResult.Success(true)
            }
            LoadType.APPEND -> {
                // Append continues from the last stored message on the side being paged. In
                // newest-first order, an empty store returns Success(false) without fetching, so
                // paging is not marked finished. In oldest-first order, a null id fetches from the
                // start.
                historyDao.getLastMessageId(chatId, oldest = !newestFirst).also {
                    if (it == null && newestFirst) return MediatorResult.Success(false)
                }
            }
        }
        Logger.tag("History/RemoteMediator").debug("Last message ID: $lastMessageId")
        try {
            // The sign of offset sets the direction: with pageSize 20, newest-first passes -20
            // from the start id and oldest-first passes 20.
            return fetcher.fetchMessages(
                HistoryFetch.Args(
                    mucId = chatId,
                    start = lastMessageId,
                    offset = if (newestFirst) -state.config.pageSize else state.config.pageSize,
                ),
                fetchMore = !newestFirst,
            ).let { fetchResult ->
                Logger.tag("History/RemoteMediator").debug("New last message ID: ${fetchResult.lastSavedMessageId}")
                // A null lastSavedMessageId is reported as the end of pagination.
                return MediatorResult.Success(fetchResult.lastSavedMessageId == null)
            }
        } catch (e: Exception) {
            Logger.tag("History/RemoteMediator").debug("Message fetching failed: error=$e")
            return when {
                e == FetchException.NoMessagesException -> MediatorResult.Error(e)
                e == FetchException.MissingResponseException -> MediatorResult.Error(e)
                // Reaching the end of history is reported as success with no more pages, not as an
                // error.
                e == FetchException.EndOfHistoryException -> MediatorResult.Success(true)
                // Coroutine cancellation in kotlinx uses this same exception type, so a cancelled
                // fetch comes back as an error result.
                e is CancellationException -> MediatorResult.Error(e)
                else -> {
                    Logger.tag("History/RemoteMediator").error(e, "Unexpected error occurred while fetching messages")
                    MediatorResult.Error(e)
                }
            }
        }
    }
}
