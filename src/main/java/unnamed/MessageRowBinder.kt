package unnamed

import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.core.view.ViewCompat
import com.opera.app.sports.R
import com.opera.hype.image.loadMedia
import com.opera.hype.media.TypedMedia
import com.opera.hype.message.MessageBubble
import com.opera.hype.message.MessageItem
import com.opera.hype.message.MessageListener

/**
 * The content of an image, sticker or meme row: the message's first media loaded into the row's
 * image view. Subclasses decide what a tap does.
 */
abstract class MessageRowBinder(
    @LayoutRes layoutRes: Int,
    colors: ChatTextItemBase.Colors,
    protected val listener: MessageListener,
    protected val imageLoader: ImageUrlBuilder,
    private val behaviors: ImageBehaviors,
    private val decor: Decor,
) : ChatTextItemBase(layoutRes, colors) {

    /** How the row draws its bubble around the media. */
    sealed class Decor {
        abstract fun style(behaviors: ImageBehaviors): MessageBubble.BubbleStyle

        /** A chat row: the bubble takes the incoming or outgoing shape. */
        class ShapeDecor(val shapeType: ShapeType) : Decor() {
            override fun style(behaviors: ImageBehaviors) = defaultStyle(behaviors)
        }

        /** A forum row: one look for both directions. */
        object DefaultDecor : Decor() {
            override fun style(behaviors: ImageBehaviors) = defaultStyle(behaviors)
        }

        protected fun defaultStyle(behaviors: ImageBehaviors) =
            if (behaviors.showBubble) MessageBubble.BubbleStyle.FILL_AND_STROKE else MessageBubble.BubbleStyle.NONE
    }

    protected val imageView: ImageView get() = ViewCompat.requireViewById(contentView, R.id.image)

    /** The content bound last, for callers that set listeners on its views. */
    fun holder(): MessageRowBinder = this

    open fun bindItem(
        item: MessageItem,
        grouped: Boolean,
        payload: List<Any>,
        selected: Boolean,
    ): MessageBubble.BubbleStyle {
        val media = item.medias.firstOrNull()?.let { TypedMedia.create(it) } as? MediaWithImage
        // A selection-only rebind keeps the image already shown.
        if (!selected || payload.isEmpty() || imageView.drawable == null) {
            if (media != null) {
                imageView.loadMedia(imageLoader, media)
            } else {
                imageView.setImageDrawable(null)
            }
        }
        return decor.style(behaviors)
    }

    override fun bind(
        item: MessageItem,
        bind: Boolean,
        payloads: List<Any>,
        isCoalesced: Boolean,
    ): MessageBubble.BubbleStyle = bindItem(item, isCoalesced, payloads, bind)

    /** Opens the message's first media: the image viewer, or the sticker preview. */
    internal fun openMedia(item: MessageItem) {
        val media = item.medias.firstOrNull()?.let { TypedMedia.create(it) } as? MediaWithImage ?: return
        listener.onReactionChanged(media)
    }

    override fun release() {
        imageLoader.picasso.cancelRequest(imageView)
    }
}
