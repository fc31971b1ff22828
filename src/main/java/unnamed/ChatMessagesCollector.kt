package unnamed

import com.opera.hype.chat.ChatMessagesFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import androidx.paging.PagingData
import unnamed.MessageListItem as ChatMessage2

public class ChatMessagesCollector(private val messages: Flow<PagingData<ChatMessage2>>, private val chatViewModel: ChatMessagesFragment) {
    public suspend fun collectMessages() {
        // collectLatest cancels an emit still running when a newer flow arrives.
        messages.collectLatest {
            chatViewModel.messagesAdapter.submitData(it)
        }
    }
}
