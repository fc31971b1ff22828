package unnamed

import androidx.fragment.app.Fragment
import com.opera.hype.chat.EmbeddedChatActivity

/** A chat shown on its own, in EmbeddedChatActivity, outside the chat app's navigation. */
fun Fragment.isStandaloneChat(): Boolean = activity is EmbeddedChatActivity
