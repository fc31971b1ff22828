package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.opera.hype.chat.ChatViewModel

/**
 * The chat's shared view model, kept by the activity as ChatMessagesFragment keeps it, so the
 * message list and its context menu see one selection.
 */
fun Fragment.chatViewModel(): Lazy<ChatViewModel> = activityViewModels()
