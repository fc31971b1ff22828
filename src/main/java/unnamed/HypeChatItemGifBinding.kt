package unnamed

import android.widget.FrameLayout

/** View binding of hype_chat_item_gif: the bubble content and the GIF in it. */
class HypeChatItemGifBinding(
    val root: FrameLayout,
    val gifView: GifItemBinding,
)
