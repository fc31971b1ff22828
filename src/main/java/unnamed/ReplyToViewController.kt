package unnamed

import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import com.opera.app.sports.R
import com.opera.hype.media.MediaRecord
import com.opera.hype.message.ChatMessage

/**
 * Shows the message a row replies to, in the row's reply stub: the quoted text (or a deleted
 * label) and, when the quoted message carries media, its first image. Tapping the quote reports the
 * quoted message's id, so the list can scroll to it.
 */
class ReplyToViewController(
    private val imageBinder: MediaImageBinder,
    private val onReplyClick: (ChatMessage.MessageId) -> Unit,
) {
    /** The stub the quote is inflated into on first use. */
    var viewStub: ViewStub? = null

    /** Background of the quote bubble. */
    var bubbleBackgroundRes: Int = 0

    private var view: View? = null

    fun bind(
        replyTo: ChatMessage.ReactionSelection?,
        replyToMessage: ChatMessage?,
        selectionMode: Boolean,
        medias: List<MediaRecord> = emptyList(),
    ) {
        if (replyTo == null) {
            view?.visibility = View.GONE
            return
        }
        val quote = view ?: viewStub!!.run {
            layoutResource = R.layout.hype_reply_to_message
            inflate()
        }.also {
            view = it
            if (bubbleBackgroundRes != 0) it.setBackgroundResource(bubbleBackgroundRes)
        }
        quote.visibility = View.VISIBLE

        val text = quote.requireViewById<TextView>(R.id.reply_to_text)
        text.text = if (replyTo.isDeleted || replyToMessage == null && replyTo.text == null) {
            quote.context.getString(R.string.hype_reply_to_deleted_message)
        } else {
            replyToMessage?.text ?: replyTo.text
        }

        val image = quote.requireViewById<ImageView>(R.id.reply_to_image)
        image.visibility = if (!replyTo.isDeleted && imageBinder.bindMedia(image, medias.firstOrNull())) {
            View.VISIBLE
        } else {
            View.GONE
        }

        val messageId = replyTo.messageId
        // While messages are being selected a tap selects the row instead of jumping.
        if (messageId != null && !selectionMode) {
            quote.setOnClickListener { onReplyClick(messageId) }
        } else {
            quote.setOnClickListener(null)
            quote.isClickable = false
        }
    }
}
