/*
 * Renders one chat message's text and returns the bubble style it should be drawn with. `bind`
 * sets the colored, styled text and caps its lines in collapsible chats until the expand button is
 * tapped. It then either hands the text to a `TextLayoutFuture` on a background executor or
 * processes it on the spot. `ExpandDecor` owns the padding, text size and bubble decisions, and
 * `expandedMessages` keeps expanded ids across rebinds. `onViewCreated` must run before `bind`,
 * since both `binding` and the lazy emoji processor depend on it.
 */
package unnamed

import android.content.res.Resources
import android.graphics.Point
import android.os.Build
import android.text.Spanned
import android.text.style.CharacterStyle
import android.util.TypedValue
import android.view.View
import androidx.core.text.toSpannable
import androidx.core.view.marginBottom
import androidx.core.view.marginTop
import androidx.core.view.updatePadding
import com.opera.app.sports.R
import com.opera.hype.chat.ChatInfo
import com.opera.hype.message.MessageBubble.BubbleStyle
import com.opera.hype.message.MessageItem

class HypeChatTextItem(
    colors: ChatTextItemBase.Colors,
    val expandedMessages: MutableSet<String>,
    onMentionClick: MentionSpan.MentionClickListener,
    val decor: ExpandDecor,
) : ChatTextItemBase(
    R.layout.hype_chat_text,
    colors,
) {
    val onMentionClick: MentionSpan.MentionClickListener = onMentionClick

    /**
     * The `expanded` flag passed to `applyStyle` decides between bubble and no-bubble; `bind`
     * passes false only for text whose `SpanDrawer` spans cover it completely.
     */
    interface ExpandDecor {

        fun applyStyle(binding: HypeChatTextBinding, expanded: Boolean): BubbleStyle

        /**
         * When the flag is false, the expand button is hidden and the text's bottom padding
         * becomes the text view's own top margin; otherwise the button is shown and the padding
         * leaves room for it.
         */
        fun applyState(binding: HypeChatTextBinding, expanded: Boolean) {
            val button = binding.buttonExpand

            button.visibility = if (expanded) View.VISIBLE else View.GONE
            binding.textView.updatePadding(
                bottom = computeMaxLines(
                    binding,
                    expanded,
                    binding.textView.marginTop,
                ),
            )
        }

        /**
         * Returns a bottom padding in pixels, not a line count: the button's full vertical extent
         * when the flag is true, else `offset`.
         */
        fun computeMaxLines(binding: HypeChatTextBinding, expanded: Boolean, offset: Int): Int =
            if (expanded) measureExpandButton(binding) else offset

        /**
         * Sums the button's fixed layout height and its top and bottom margins.
         */
        fun measureExpandButton(binding: HypeChatTextBinding): Int {
            val button = binding.buttonExpand
            return button.layoutParams.height +
                button.marginBottom +
                button.marginTop
        }

        class ResourceExpandDecor(resources: Resources) : ExpandDecor {

            private val padding: Point
            private val textSize: Float
            private val largeTextSize: Float

            init {
                padding = Point(
                    resources.getDimensionPixelSize(R.dimen.hype_chat_text_padding_horizontal),
                    resources.getDimensionPixelSize(R.dimen.hype_chat_text_padding_vertical)
                )

                textSize = resources.getDimension(R.dimen.hype_chat_text_size)
                // Text with no bubble is drawn at twice the normal size.
                largeTextSize = textSize * 2
            }

            override fun applyStyle(binding: HypeChatTextBinding, expanded: Boolean): BubbleStyle {
                val textView = binding.textView
                return if (expanded) {
                    // Bottom padding reserves space for the expand button only while that button
                    // is visible; otherwise it equals the vertical padding.
                    textView.updatePadding(
                        left = padding.x, top = padding.y,
                        right = padding.x, bottom = computeMaxLines(
                            binding,
                            binding.buttonExpand.visibility == View.VISIBLE,
                            padding.y,
                        ),
                    )

                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

                    BubbleStyle.FILL_AND_STROKE
                } else {
                    // Without a bubble the text sits flush with no padding at all.
                    textView.updatePadding(
                        left = 0, top = 0,
                        right = 0, bottom = 0,
                    )

                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeTextSize)

                    BubbleStyle.NONE
                }
            }
        }

        object DefaultExpandDecor : ExpandDecor {

            /**
             * Never draws a bubble and keeps the text size, adjusting only the bottom padding for
             * a visible expand button.
             */
            override fun applyStyle(binding: HypeChatTextBinding, expanded: Boolean): BubbleStyle {
                val textView = binding.textView
                textView.updatePadding(
                    left = 0, top = 0,
                    right = 0, bottom = computeMaxLines(
                        binding,
                        binding.buttonExpand.visibility == View.VISIBLE,
                        0,
                    ),
                )
                return BubbleStyle.NONE
            }
        }
    }

    lateinit var binding: HypeChatTextBinding
    private var maxLines: Int = 0

    /**
     * Lazy because `binding` is not set until `onViewCreated`; first use must come after it.
     */
    private val textProcessor = lazy {
        EmojiProcessor(binding.root.context)
    }

    override fun onViewCreated(itemContentView: View) {
        super.onViewCreated(itemContentView)
        binding = HypeChatTextBinding.bind(itemContentView)

        // Line cap applied to collapsed messages, read once per created view.
        maxLines = binding.root.resources.getInteger(R.integer.hype_chat_message_max_lines)

        // Emoji handling goes through `textProcessor` instead of the view's built-in emoji
        // support.
        binding.textView.setEmojiCompatEnabled(false)

        binding.textView.addOnLayoutChangeListener(
            EllipsizeLayoutListener(
                this
            )
        )
    }

    override fun bind(
        item: MessageItem,
        bubbleBody: Boolean,
        payloads: List<Any>,
        rememberTranslation: Boolean,
    ): BubbleStyle {
        // Drops any text future set by an earlier bind of this reused view before new text is set.
        binding.textView.setTextFuture(null)

        val messageId = item.itemId()
        val chatId = item.message.chatId
        val color = textColor(item, rememberTranslation)

        binding.textView.setTextColor(color)

        binding.textView.text = ChatTextItemBase.styledText(
            item,
            color,
            onMentionClick,
        )

        TextViewUtils.applyTint(binding.textView, color, 2)

        val original = binding.textView.text
        // Empty text gets the bubble style and skips both collapsing and emoji processing.
        if (original.isNullOrEmpty()) {
            return decor.applyStyle(binding, true)
        }

        val canCollapse = ChatInfo.isCollapsible(chatId)
        // Chats that can't collapse, or messages already expanded, show every line.
        if (!canCollapse || messageId in expandedMessages) {
            binding.textView.maxLines = Int.MAX_VALUE
            decor.applyState(binding, false)
        } else {
            binding.buttonExpand.setColorFilter(color)
            binding.buttonExpand.setOnClickListener {
                // Recording the id makes later binds of this message take the expanded branch
                // above.
                expandedMessages.add(messageId)
                binding.textView.maxLines = Int.MAX_VALUE
                decor.applyState(binding, false)
            }

            binding.textView.maxLines = maxLines
            binding.textView.requestLayout()
        }

        // Only texts longer than 10 characters are laid out in the background. Example: a
        // 5-character message is always processed synchronously. On API 29+ spanned text holding a
        // `ColorMarkerSpan` or a qualifying `FontStyleSpan` also stays synchronous.
        val shouldAsync = original.length > 10 &&
            !(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                    original is Spanned &&
                    original.getSpans(0, original.length, CharacterStyle::class.java)
                        ?.any {
                            it is ColorMarkerSpan || (
                                it is FontStyleSpan && (
                                    it.styleFlags.hasFlag(8) ||
                                        it.styleFlags.hasFlag(4)
                                    )
                                )
                        } == true
                )

        val style: BubbleStyle

        if (shouldAsync) {
            // The background path always uses the bubble style, since the span coverage check
            // below is not run for it.
            style = decor.applyStyle(binding, true)
            val future = TextLayoutFuture(
                TextLayoutFuture.Input(
                    original,
                    binding.textView.textMetricsParamsCompat,
                    textProcessor.value,
                )
            )
            TextLayoutFuture.executor.value.execute(future)
            binding.textView.setTextFuture(future)
        } else {
            val text = textProcessor.value.process(original)
            binding.textView.text = text

            // Text fully covered by spans counting at most three items is shown without a bubble.
            val uncovered = text.indices.toMutableSet()
            var count = 0
            // Once more than three items are counted the loop stops, which already rules out the
            // no-bubble case.
            for (range in text.toSpannable().spansOf(SpanDrawer::class)) {
                count += range.what.count
                if (count > 3) break
                for (index in range.start until range.end) {
                    uncovered.remove(index)
                }
            }

            // Example: a 2-character text with one `SpanDrawer` span over indices 0 to 2 counting
            // 1 gives `uncovered` empty and count 1, so `only` is true and the decor is asked for
            // no bubble.
            val only = count in 1..3 && uncovered.isEmpty()

            style = decor.applyStyle(binding, !only)
        }

        return style
    }
}
