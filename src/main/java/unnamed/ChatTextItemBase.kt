package unnamed

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.annotation.LayoutRes
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.opera.hype.chat.ChatColorPalette
import com.opera.hype.message.MessageBubble
import com.opera.hype.message.MessageItem
import com.opera.hype.message.span.MentionResolver
import com.opera.hype.message.span.SpannedText

/**
 * The content of a message row (text, GIF, link preview, ...): a layout inflated into the row's
 * content stub, bound to each message the row shows. The row calls onViewCreated once with the
 * inflated view, bind for every message and release when the row leaves the window.
 */
abstract class ChatTextItemBase(@LayoutRes val layoutRes: Int, val colors: Colors) {

    lateinit var contentView: View
        private set

    open fun onViewCreated(itemContentView: View) {
        contentView = itemContentView
    }

    /**
     * Shows [item]. [bind] is true when only the selection state changed, so content that is
     * already shown (images, GIFs) need not load again. Returns how the row draws the bubble.
     */
    abstract fun bind(
        item: MessageItem,
        bind: Boolean,
        payloads: List<Any>,
        isCoalesced: Boolean,
    ): MessageBubble.BubbleStyle

    /** Stops work started by bind (loads, animations). */
    open fun release() = Unit

    /** The adapter position of the row holding this content, or NO_POSITION when it is not shown. */
    val bindingAdapterPosition: Int
        get() {
            var parent = contentView.parent
            while (parent != null && parent !is RecyclerView) parent = parent.parent
            val list = parent as? RecyclerView ?: return RecyclerView.NO_POSITION
            return list.findContainingViewHolder(contentView)?.bindingAdapterPosition
                ?: RecyclerView.NO_POSITION
        }

    /** The colour of the text of [item] on its bubble. */
    fun textColor(item: MessageItem, isCoalesced: Boolean): Int =
        colors.textColor(contentView.context, item.message.chatId, !item.sender.user.isMe)

    enum class ShapeType { INCOMING, OUTGOING, FORUM }

    /**
     * The colours of a message list. Bubbles take the chat's colour from [palette]; text takes
     * black or white, whichever reads better on the bubble's tinted fill.
     */
    abstract class Colors(val palette: ChatColorPalette) {

        abstract fun bubbleColor(context: Context, chatId: String, incoming: Boolean): Int

        /** The colour of sender names and badges. */
        open fun accentColor(context: Context, chatId: String, incoming: Boolean): Int =
            palette.getIndexedColor(context, palette.getChatColor(chatId))

        fun textColor(context: Context, chatId: String, incoming: Boolean): Int {
            // A bubble shows its colour as a light tint over the background (MessageBubbleViewHolder's fill).
            val background = ThemeColors.resolveThemeColor(context, android.R.attr.colorBackground)
            val bubble = ColorUtils.compositeColors(
                ColorUtils.setAlphaComponent(bubbleColor(context, chatId, incoming), (0.15f * 255).toInt()), background
            )
            return if (ColorUtils.calculateLuminance(bubble) > 0.5) Color.BLACK else Color.WHITE
        }

        /** One-to-one and group chats: incoming bubbles in the chat's colour, outgoing in gray. */
        class ChatBubbleColors(palette: ChatColorPalette) : Colors(palette) {
            override fun bubbleColor(context: Context, chatId: String, incoming: Boolean) =
                palette.getBubbleColor(context, chatId, incoming)
        }

        /** Clubs and forums: every post in the chat's colour, whoever wrote it. */
        class ForumColors(palette: ChatColorPalette) : Colors(palette) {
            override fun bubbleColor(context: Context, chatId: String, incoming: Boolean) =
                palette.getChatColor(chatId)
        }
    }

    object BubbleShapes {
        private const val LARGE_DP = 16f
        private const val SMALL_DP = 4f

        /** Rounds [view]'s corners like a bubble, with the corner nearest the sender kept small. */
        fun applyShape(view: ShapeableImageView, shapeType: ShapeType) {
            val density = view.resources.displayMetrics.density
            val large = LARGE_DP * density
            val small = SMALL_DP * density
            view.shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setAllCorners(CornerFamily.ROUNDED, large)
                .apply {
                    when (shapeType) {
                        ShapeType.INCOMING -> setTopLeftCornerSize(small)
                        ShapeType.OUTGOING -> setTopRightCornerSize(small)
                        ShapeType.FORUM -> Unit
                    }
                }
                .build()
        }
    }

    companion object {
        /** The text of [item] with its mentions (in [color], clickable) and styles applied. */
        @JvmStatic
        fun styledText(
            item: MessageItem,
            color: Int,
            onMentionClick: MentionSpan.MentionClickListener,
        ): CharSequence {
            val text = SpannedText(item.message.text.orEmpty(), item.message.extra?.textSpans.orEmpty())
            val users = MentionSpanProvider(item.users, item.sender, color, onMentionClick)
            return MentionResolver(users).applyMentions(text)
        }
    }
}
