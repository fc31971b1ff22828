package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.opera.hype.chat.ChatMessagesViewModel

/**
 * The message list's view model, kept by the messages fragment itself, so helpers built with that
 * fragment share the instance the fragment reads.
 */
fun chatMessagesViewModels(fragment: Fragment): Lazy<ChatMessagesViewModel> = fragment.viewModels()
