package unnamed

import android.widget.ProgressBar
import androidx.annotation.LayoutRes
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.opera.app.sports.R
import com.opera.hype.media.MediaUploads
import com.opera.hype.message.MediaMessageRetry
import com.opera.hype.message.MessageBubble
import com.opera.hype.message.MessageItem
import com.opera.hype.message.MessageListener

/**
 * The content of one of the account's own image, sticker or meme rows. While its media upload
 * runs a progress shows over the image; a message whose upload stopped (still pending, no upload
 * running) is drawn as failed, and a tap sends it again. Otherwise a tap opens the media.
 */
class OutgoingMediaContent(
    @LayoutRes layoutRes: Int,
    colors: ChatTextItemBase.Colors,
    listener: MessageListener,
    imageLoader: ImageUrlBuilder,
    private val mediaUploads: MediaUploads,
    private val mediaMessageRetry: MediaMessageRetry,
    decor: Decor,
    behaviors: ImageBehaviors,
) : MessageRowBinder(layoutRes, colors, listener, imageLoader, behaviors, decor) {

    override fun bindItem(
        item: MessageItem,
        grouped: Boolean,
        payload: List<Any>,
        selected: Boolean,
    ): MessageBubble.BubbleStyle {
        val style = super.bindItem(item, grouped, payload, selected)
        val messageId = item.message.id
        val uploading = messageId in mediaUploads.uploadingMessagesFlow.value
        val failed = item.isPending() && !uploading
        ViewCompat.requireViewById<ProgressBar>(contentView, R.id.upload_progress).isVisible = item.isPending() && uploading
        contentView.setOnClickListener {
            if (item.isPending() && messageId !in mediaUploads.uploadingMessagesFlow.value) {
                mediaMessageRetry.retry(messageId)
            } else {
                openMedia(item)
            }
        }
        return if (failed) MessageBubble.BubbleStyle.ERROR else style
    }
}
