package unnamed

import com.opera.hype.chat.Post

public data class PostItem(
    val state: Post.State
) : ChatMessage {
    /**
     * The "post_" prefix makes the key follow the post id, e.g. id 42 gives "post_42".
     */
    override val key: String get() = "post_${state.id}"
    override val isSticky: Boolean get() = false
}
