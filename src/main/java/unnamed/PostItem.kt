/*
 * Wraps a post state as a list item that reports itself unavailable.
 */
package unnamed

import com.opera.hype.chat.Post

public data class PostItem(
    val state: Post.State
) : MessageListItem {
    override fun itemId(): String = "post_${state.id}"
    override fun isAvailable(): Boolean = false
}
