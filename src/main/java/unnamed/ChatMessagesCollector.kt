/*
 * Collects paged message snapshots from the flow and submits each one to the fragment's messages
 * adapter. collectLatest cancels an unfinished submission when a newer snapshot arrives.
 */
package unnamed

import com.opera.hype.chat.ChatMessagesFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import androidx.paging.PagingData

public class ChatMessagesCollector(private val messages: Flow<PagingData<MessageListItem>>, private val chatViewModel: ChatMessagesFragment) {
    public suspend fun collectMessages() {
        messages.collectLatest {
            chatViewModel.messagesAdapter.submitData(it)
        }
    }
}
