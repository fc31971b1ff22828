package unnamed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.opera.hype.HypeDatabase
import com.opera.hype.chat.ChatDao
import kotlinx.coroutines.flow.Flow

/**
 * The chat whose avatar FullscreenAvatarFragment shows, with its participants: the fragment draws
 * the chat's group image, or else an avatar composed from the participants. The chat id is the
 * fragment's "chatId" argument (FullscreenMediaActivity.CHAT_ID); the flow gives null when no
 * such chat is stored.
 */
class FullscreenAvatarViewModel(
    savedStateHandle: SavedStateHandle,
    database: HypeDatabase
) : ViewModel() {
    private val chatId: String = requireNotNull(savedStateHandle.get<String>("chatId")) { "No chatId argument" }

    val chatFlow: Flow<ChatDao.ChatWithParticipants?> = database.getChatDao().getChatWithParticipants(chatId)
}
