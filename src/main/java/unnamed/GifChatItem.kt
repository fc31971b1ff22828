/*
 * Chat item that shows one GIF inside a shaped message bubble. onViewCreated must run before bind
 * or release, since it fills the lateinit binding and GifItemUi; bind then picks a variant of the
 * message's first media for GifItemUi to show, and release cancels a GIF load that is still
 * running.
 */
package unnamed

import android.view.View
import android.widget.FrameLayout
import com.opera.app.sports.R
import com.opera.hype.gif.TenorGifMediaData
import com.opera.hype.media.TypedMedia
import com.opera.hype.message.MessageBubble
import com.opera.hype.message.MessageItem
import com.opera.hype.message.MessageListener
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.CoroutineScope

class GifChatItem(
    val listener: MessageListener,
    val gifLoader: GifLoader,
    val loadGifScope: CoroutineScope,
    val shapeType: ChatTextItemBase.ShapeType,
    colors: ChatTextItemBase.Colors,
) : ChatTextItemBase(R.layout.hype_chat_item_gif, colors) {

    /**
     * Both are set in onViewCreated; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: HypeChatItemGifBinding
    lateinit var gifItemUi: GifItemUi

    override fun onViewCreated(itemContentView: View) {
        super.onViewCreated(itemContentView)
        // The item layout must contain the GIF view
        val view: View = ViewBindings.findChildViewById(itemContentView, R.id.gif_view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemContentView.resources.getResourceName(R.id.gif_view)
            )
        val gifViewBinding = GifItemBinding.bind(view)
        binding = HypeChatItemGifBinding(itemContentView as FrameLayout, gifViewBinding)

        // The bubble shape chosen for this item is applied to the GIF view itself.
        ChatTextItemBase.BubbleShapes.applyShape(gifViewBinding.lGifView, shapeType)

        gifItemUi = GifItemUi(
            binding.gifView,
            gifLoader,
            loadGifScope,
            R.drawable.hype_baseline_gif_24,
            0,
        )
    }

    override fun bind(
        item: MessageItem,
        inverseStyle: Boolean,
        payload: List<Any>,
        sameTime: Boolean,
    ): MessageBubble.BubbleStyle {
        // The GIF view and its click listener are rebound for every item, whatever inverseStyle is.
        val gifMedia = TenorGifMedia(item.firstMedia())
        val data = gifLoader.selectVariant(gifMedia.mediaData, false)
        gifItemUi.bindVariant(data)
        // A tap opens the GIF in full screen.
        binding.gifView.lGifView.setOnClickListener {
            listener.onSearchResult(gifMedia)
        }
        // Every GIF message uses the fill-and-stroke bubble, whatever inverseStyle or sameTime
        // are.
        return MessageBubble.BubbleStyle.FILL_AND_STROKE
    }

    override fun release() {
        // Only the pending load job is cancelled; binding and GifItemUi stay in place.
        gifItemUi.loadGifJob?.cancel(null)
    }
}
