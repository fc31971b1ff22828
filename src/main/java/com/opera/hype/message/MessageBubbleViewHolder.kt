/*
 * Binds a chat message item into a bubble layout: it inflates a content view supplied by a
 * ChatTextItemBase, shows like and like-count buttons, tints a two-layer bubble background and
 * shows a forwarded-from label. onBind first asks for user presentations, then sets the
 * selection-dependent like controls, the like count, the bubble colors picked from the style that
 * content.bind returns, and the forwarded label. Subclasses supply only the base bubble color
 * through bubbleColorFor. The "Selection-Changed" and SelectionLikeStatus payloads trigger scale
 * animations, onDetached releases the content, and highlight plays a one-shot flash over the
 * message.
 */
package com.opera.hype.message

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewStub
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.AnticipateInterpolator
import android.view.animation.BaseInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import com.opera.app.sports.R
import kotlin.math.max
import unnamed.BypassFocusOnTouchListener
import unnamed.ChatTextItemBase
import unnamed.CompactNumberFormatter
import unnamed.MessageSelectionController
import unnamed.ReactionType
import unnamed.ThemeColors
import unnamed.UserPresentationFetcher
import unnamed.ViewHolderBinder

/**
 * The bubble drawable is mutated on every bind, and it needs at least two layers because layers 0
 * and 1 are tinted.
 */
abstract class MessageBubbleViewHolder(
    private val view: ConstraintLayout,
    internal val listener: MessageListener,
    protected val colors: ChatTextItemBase.Colors,
    private val bubbleDrawable: LayerDrawable,
    private val content: ChatTextItemBase,
    private val userPresentationFetcher: UserPresentationFetcher,
) : ViewHolderBinder<MessageItem>(view) {
    val views = BubbleViews()
    val context: Context = view.context
    /**
     * This is declared after views so the stub lookup has already run. The stub is inflated once
     * at construction with the content's layout, and the content receives the inflated view before
     * any bind.
     */
    val contentView: View = views.contentStub.apply {
        setLayoutResource(content.layoutRes)
    }.inflate().also {
        content.onViewCreated(it)
    }

    /**
     * Each required child of the item view is looked up once; requireViewById throws if an id is
     * missing from the layout.
     */
    inner class BubbleViews {
        val bubble = ViewCompat.requireViewById<FrameLayout>(itemView, R.id.message_bubble)
        val forwardedFromView = ViewCompat.requireViewById<TextView>(itemView, R.id.text_view_forwarded_from)
        val likeButton = ViewCompat.requireViewById<Button>(itemView, R.id.button_like)
        val likeCountButton = ViewCompat.requireViewById<Button>(itemView, R.id.button_like_count)
        val contentStub = ViewCompat.requireViewById<ViewStub>(itemView, R.id.content_stub)
        val highlightView = ViewCompat.requireViewById<View>(itemView, R.id.highlight_view)
    }

    /**
     * Scales a button to a target over 200 ms, cancelling any running animation first so repeated
     * binds don't stack. For example, selectable and likeable give 1.4 with overshoot, selectable
     * only gives 1 linearly, and not selectable shrinks to 0 with an anticipate dip.
     */
    private fun animateLikeButton(selectable: Boolean, likeable: Boolean, button: Button) {
        val targetScale = if (selectable) if (likeable) 1.4f else 1f else 0f
        val interpolator: BaseInterpolator = if (selectable) {
            if (likeable) OvershootInterpolator() else LinearInterpolator()
        } else {
            AnticipateInterpolator()
        }
        button.animate().apply {
            cancel()
            scaleY(targetScale)
            scaleX(targetScale)
            duration = 200
            setInterpolator(interpolator)
        }.start()
    }

    /**
     * The highlight overlay is hidden whenever the holder is attached, so a flash left visible on
     * a reused view does not show.
     */
    override fun onAttached() {
        views.highlightView.visibility = View.GONE
    }

    override fun onDetached() {
        content.release()
    }

    override fun onBind(
        item: MessageItem,
        key: String?,
        selected: Boolean,
        payloads: List<Any>,
    ) {
        // On every bind, before any view work, the fetcher is asked for presentations of all
        // participants the item references.
        userPresentationFetcher.fetchUserPresentations(
            item.collectParticipantIds().toList(),
            UserPresentationFetcher.SkipPolicy.EXISTS_ANY
        )

        val message = item.message
        // Like controls are offered only in selection mode, only with a non-null key, and only for
        // messages whose id does not start with "pinned".
        val selectable = !message.id.value.startsWith("pinned")
                && isInSelectionMode && key != null
        views.likeButton.visibility = if (selectable) View.VISIBLE else View.GONE
        views.likeButton.apply {
            // Animation runs only when the bind carries the selection-change payload, while
            // visibility above is set on every bind; the likeable argument here is
            // isInSelectionMode.
            if (payloads.any { it == "Selection-Changed" }) {
                animateLikeButton(selectable, isInSelectionMode, this)
            }
        }

        val reactions = item.reactions
        if (selectable) {
            // Activated means the key has a LIKE reaction on this exact message id.
            views.likeButton.isActivated = key != null && reactions.any {
                it.messageId == message.id && it.senderId == key &&
                    it.type == ReactionType.Builtin.LIKE.toReactionType()
            }
            // 2dp, truncated to whole pixels
            val resources = view.context.resources
            view.elevation = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics
            ).toInt().toFloat()

            views.likeButton.apply {
                setOnTouchListener(BypassFocusOnTouchListener())
                // Tapping the like button likes the message (the listener's onSelected) and also stores
                // the selected item.
                setOnClickListener {
                    listener.onSelected(item)
                    listener.saveSelectedMessage(item)
                }
            }
        } else {
            view.elevation = 0f
            // Clearing both listeners keeps a recycled holder outside selection mode from firing
            // the previous item's like.
            views.likeButton.apply {
                setOnTouchListener(null)
                setOnClickListener(null)
            }
        }

        val like = ReactionType.Builtin.LIKE.toReactionType()
        val likeCount = reactions.count { it.type == like }
        val likeSummaryCount = item.reactionCounters.firstOrNull { it.type == like }
        // The shown count is the larger of the LIKE reactions in the list and the LIKE entry in
        // reactionCounters. For example, 3 listed likes and a counter of 5 show 5, no counter
        // falls back to 3, and zero for both hides the button.
        val allCount = max(likeCount, likeSummaryCount?.count ?: 0)
        val allCountButtonVisible = allCount > 0
        views.likeCountButton.visibility = if (allCountButtonVisible) View.VISIBLE else View.GONE
        views.likeCountButton.apply {
            val likeStatus = payloads
                .filterIsInstance<MessageSelectionController.SelectionLikeStatus>()
                .lastOrNull()
            // Only the last SelectionLikeStatus payload counts, and only when shown is true; it
            // then grows or shrinks the count button according to its visibility.
            if (likeStatus != null && likeStatus.shown) {
                animateLikeButton(allCountButtonVisible, isInSelectionMode, this)
            }
        }
        if (allCountButtonVisible) {
            // Unlike the like button, this ignores the message id and checks for any LIKE by the
            // key among the item's reactions.
            views.likeCountButton.isActivated =
                key != null && reactions.any { it.senderId == key && it.type == like }

            views.likeCountButton.text = CompactNumberFormatter.formatterFor(itemView.context)
                .format(allCount)
        }

        val bubbleColor = this.bubbleColorFor(item)
        // content.bind updates the content view and also returns the style that picks the colors
        // below.
        val bubbleStyle = content.bind(item, selected, payloads, isInSelectionMode)
        val selectionMode = isInSelectionMode
        val contentContext = contentView.context
        val errorColor = ContextCompat.getColor(contentContext, R.color.hype_chat_error)
        val (strokeColor, fillColor) = when (bubbleStyle) {
            MessageBubble.BubbleStyle.FILL_AND_STROKE -> {
                val background = ThemeColors.resolveThemeColor(contentContext, android.R.attr.colorBackground)
                // Outside selection mode, the fill is the bubble color at alpha 38 (0.15 × 255
                // truncated) composited over the theme background, which gives a pale tint. In
                // selection mode, stroke and fill are both the solid color.
                bubbleColor to if (!selectionMode) {
                    ColorUtils.compositeColors(
                        ColorUtils.setAlphaComponent(bubbleColor, (0.15f * 255).toInt()),
                        background
                    )
                } else {
                    bubbleColor
                }
            }

            MessageBubble.BubbleStyle.ERROR -> {
                val background = ThemeColors.resolveThemeColor(contentContext, android.R.attr.colorBackground)
                // Same scheme as above, using the error color at alpha 20 (0.08 × 255 = 20.4
                // truncated).
                errorColor to if (!selectionMode) {
                    ColorUtils.compositeColors(
                        ColorUtils.setAlphaComponent(errorColor, (0.08f * 255).toInt()),
                        background
                    )
                } else {
                    errorColor
                }
            }

            MessageBubble.BubbleStyle.OUTLINED ->
                bubbleColor to ThemeColors.resolveThemeColor(contentContext, android.R.attr.colorBackground)

            MessageBubble.BubbleStyle.ERROR_OUTLINED ->
                errorColor to ThemeColors.resolveThemeColor(contentContext, android.R.attr.colorBackground)

            // Color int 0 is fully transparent, so both layers disappear.
            MessageBubble.BubbleStyle.NONE -> 0 to 0
        }
        // Layer 0 takes the stroke and layer 1 the fill, and the drawable is assigned only after
        // both are tinted.
        bubbleDrawable.getDrawable(0).setTint(strokeColor)
        bubbleDrawable.getDrawable(1).setTint(fillColor)
        views.bubble.background = bubbleDrawable

        // Setup message forwarded info.
        val forwardedFromData = message.forwardedFrom
        views.forwardedFromView.apply {
            if (forwardedFromData != null) {
                visibility = View.VISIBLE
                // The label names the item's sender user when one exists and otherwise uses a
                // generic forwarded string; forwardedFrom only decides whether the label is
                // visible.
                text = item.sender?.user?.let {
                    this@MessageBubbleViewHolder.context.getString(
                        R.string.hype_chat_message_forwarded_from,
                        it.displayName()
                    )
                } ?: this@MessageBubbleViewHolder.context.getString(R.string.hype_chat_message_forwarded)
            } else {
                visibility = View.GONE
            }
        }
    }

    /**
     * Shows the overlay, starts the highlight animation loaded from resources, and hides the
     * overlay again when the animation ends.
     */
    open fun highlight() {
        // Initiate highlight on the message.
        val flashSelectedAnimation = AnimationUtils.loadAnimation(
            this.views.highlightView.context,
            R.anim.hype_message_highlight
        )
        this.views.highlightView.visibility = View.VISIBLE
        this.views.highlightView.startAnimation(flashSelectedAnimation)

        flashSelectedAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) = Unit

            override fun onAnimationEnd(animation: Animation?) {
                views.highlightView.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation?) = Unit
        })
    }

    /**
     * Gives the stroke color, and the source of the tinted fill in FILL_AND_STROKE style.
     */
    protected abstract fun bubbleColorFor(item: MessageItem): Int

    companion object {
        const val ZERO = 0
    }
}
