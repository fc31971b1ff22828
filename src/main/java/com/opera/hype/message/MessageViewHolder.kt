/*
 * Renders one chat message row. The constructor sets up the reply preview stub, loads the row
 * background and inflates the body layout chosen by `content` into a stub. `onBind` requests the
 * sender's presentation and hands the body to `content` and the quoted message to
 * `replyToViewController`. It then fills in the avatar, name, role badge, timestamp, tinted
 * background, reply button, forwarded label, vote buttons and score. `highlight` plays a tinted
 * animation on an overlay that is hidden again when the animation ends or the row is attached, and
 * `onDetached` releases the body content.
 */
package com.opera.hype.message

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.format.DateUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.opera.app.sports.R
import com.opera.hype.image.loadUserAvatarDefault
import com.opera.hype.permission.PermissionObject
import java.text.DateFormat
import unnamed.Roles
import unnamed.ChatTextItemBase
import unnamed.CompactNumberFormatter
import unnamed.HighlightDrawableProvider
import unnamed.ImageUrlBuilder
import unnamed.MessageRowBinding
import unnamed.ReactionType
import unnamed.ReplyToViewController
import unnamed.ThemeColors
import unnamed.UserPresentationFetcher
import unnamed.ViewHolderBinder
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import kotlinx.coroutines.flow.StateFlow

class MessageViewHolder(
    val binding: MessageRowBinding,
    val content: ChatTextItemBase,
    val imageLoader: ImageUrlBuilder,
    val colors: ChatTextItemBase.Colors,
    val replyToViewController: ReplyToViewController,
    val userPresentationFetcher: UserPresentationFetcher,
    val permissionObject: StateFlow<PermissionObject>,
    val listener: MessageListener,
    val mediaMessageRetry: MediaMessageRetry,
) : ViewHolderBinder<MessageItem>(binding.root) {

    /**
     * Loaded once and re-tinted on every bind rather than reloaded; the `!!` throws if the
     * resource cannot be resolved.
     */
    val backgroundDrawable: Drawable
    /**
     * Built only on the first highlight call.
     */
    val highlightDrawable: Lazy<Drawable>
    val contentView: View

    init {
        // The controller gets its stub and bubble resource once here, before any bind passes it
        // data.
        replyToViewController.viewStub = binding.replyToView
        replyToViewController.bubbleBackgroundRes = R.drawable.hype_reply_to_bubble_incoming
        backgroundDrawable = ContextCompat.getDrawable(binding.root.context, R.drawable.hype_msg_row_background)!!
        highlightDrawable = lazy(HighlightDrawableProvider(this))
        // The layout resource must be set before inflate; the inflated view goes to
        // content.onViewCreated and is kept for its context.
        contentView = binding.contentStub.run {
            layoutResource = content.layoutRes
            inflate().also(content::onViewCreated)
        }
    }

    override fun onAttached() {
        // Hides any highlight overlay still visible from an earlier animation when the row comes
        // back.
        binding.highlightView.isGone = true
    }

    override fun onDetached() {
        content.release()
    }

    fun highlight() {
        val bg = highlightDrawable.value.also {
            // Without a bound item, the tint uses an empty chat id.
            val chatId = item?.message?.chatId ?: ""
            it.setTint(colors.palette.getChatColor(chatId))
        }

        binding.highlightView.also { view ->
            view.background = bg

            AnimationUtils.loadAnimation(
                view.context,
                R.anim.hype_message_highlight
            ).also {
                view.isVisible = true
                view.startAnimation(it)
                // Once the animation finishes, the overlay is hidden so it does not stay over the
                // row.
                it.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(animation: Animation) {}
                    override fun onAnimationStart(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {
                        binding.highlightView.isGone = true
                    }
                })
            }
        }
    }

    fun setVoteState(
        chatMessage: MessageItem,
        currentUserId: String?,
        view: ImageView,
        type: ReactionType
    ) {
        // Selected only if the current user already has a reaction of this type; a null
        // currentUserId matches only reactions with a null sender.
        view.isSelected = chatMessage.reactions.any {
            it.senderId == currentUserId && it.type == type
        }

        val message = chatMessage.message
        // an id without ':' falls back to the remote id; voting needs one of them
        view.isEnabled = (if (!message.id.value.contains(':')) message.serverId else message.id) != null
        // The click passes the item and the reaction type to the listener.
        view.setOnClickListener { listener.onLoadComplete(chatMessage, type) }
    }

    override fun onBind(
        chatItem: MessageItem,
        currentUserId: String?,
        compact: Boolean,
        payload: List<Any>
    ) {
        val chatMessage = chatItem
        userPresentationFetcher.fetchUserPresentations(listOf(chatMessage.sender.user), UserPresentationFetcher.SkipPolicy.EXISTS_ANY)

        // Selection mode comes from the base binder, so the body can render differently while rows
        // are being selected.
        content.bind(chatMessage, compact, payload, isInSelectionMode)

        binding.icon.run {
            val avatarInfo = chatMessage.sender.user
            loadUserAvatarDefault(imageLoader, avatarInfo)

            setOnClickListener { listener.onTyping(chatMessage.sender.user) }
        }

        val message = chatMessage.message
        replyToViewController.bind(message.replyTo, chatMessage.replyToMessage, compact, chatMessage.replyToMedias)

        val context = contentView.context
        val hypeUser = chatMessage.sender.user
        // The last argument is true for messages from other users.
        val nameColor = colors.accentColor(context, message.chatId, !hypeUser.isMe)

        binding.name.run {
            text = hypeUser.displayName()
            setTextColor(nameColor)
        }

        // Roles are read once from the flow's current value, so a role change appears only on the
        // next bind; a missing map or user means no badge.
        val itemRoles = permissionObject.value.rolesByUser?.get(hypeUser.id)
        val isAdmin = itemRoles?.contains(Roles.admin) ?: false
        val isOwner = itemRoles?.contains(Roles.owner) ?: false

        binding.adminBadge.run {
            if (!isAdmin && !isOwner) {
                isGone = true
            } else {
                isVisible = true
                setText(
                    when {
                        // When a user is both owner and admin, the owner label wins.
                        isOwner -> R.string.hype_chat_role_owner
                        else -> R.string.hype_chat_role_admin
                    }
                )
                setTextColor(nameColor)

                val rootContext = binding.root.context
                // In both themes the accent is faded heavily so the badge blends toward
                // colorBackground.
                val colorAlpha = 0.15f
                val accentColor = colors.accentColor(
                    contentView.context,
                    message.chatId,
                    !hypeUser.isMe
                )
                val bgColor = ThemeColors.resolveThemeColor(
                    rootContext,
                    android.R.attr.colorBackground
                )
                // colorAlpha * 255 gives alpha 38 in both themes (0.15 * 255 = 38.25, truncated).
                val tintColor = ColorUtils.compositeColors(ColorUtils.setAlphaComponent(accentColor, (colorAlpha * 255).toInt()), bgColor)

                backgroundTintList = ColorStateList.valueOf(tintColor)
            }
        }

        // The send date is preferred and the creation date is the fallback; formatSameDayTime
        // shows only the time for today's messages and the date otherwise.
        binding.timestamp.text = (message.sendDate ?: message.creationDate)
            .time
            .let {
                DateUtils.formatSameDayTime(it, System.currentTimeMillis(), DateFormat.SHORT, DateFormat.SHORT).toString()
            }

        val msgBg = message.chatId.let {
            val bgColor = colors.palette.getChatColor(it)
            // The single shared drawable is tinted with this chat's colour each time a row is
            // bound.
            backgroundDrawable.also { drawable -> drawable.setTint(bgColor) }
        }

        itemView.background = msgBg

        binding.reply.run {
            setOnClickListener { listener.onRemoved(chatMessage) }

            val replyText = R.string.hype_reply
            val commentText = R.string.hype_comment
            // Chat ids starting with "Di" get the reply text and icon, and all others get the
            // comment variant.
            if (message.chatId.startsWith("Di")) {
                setText(replyText)
            } else {
                setText(commentText)
            }

            // For "Di" chats the button always shows; for other chats it shows only when the
            // message has a thread id.
            isVisible =
                message.chatId.startsWith("Di") || message.threadId != null
            setIconResource(
                if (message.chatId.startsWith("Di")) {
                    R.drawable.hype_ic_reply
                } else {
                    R.drawable.hype_ic_comment
                }
            )
        }

        binding.forwardedFrom.run {
            // Visibility follows the message's forwardedFrom field, but the name comes from the
            // item's resolved user; if that is null, a generic forwarded label is shown.
            if (message.forwardedFrom != null) {
                isVisible = true
                val forwardedFrom = chatMessage.forwardedFrom?.user
                val rootContext = binding.root.context

                text = if (forwardedFrom != null) {
                    rootContext.getString(R.string.hype_chat_message_forwarded_from, forwardedFrom.displayName())
                } else {
                    rootContext.getString(R.string.hype_chat_message_forwarded)
                }
            } else {
                isGone = true
            }
        }

        setVoteState(chatMessage, currentUserId, binding.upvote, ReactionType.UPVOTE)
        setVoteState(chatMessage, currentUserId, binding.downvote, ReactionType.DOWNVOTE)

        val upvotes = chatMessage.reactionCounters
            .find { it.type == ReactionType.UPVOTE }
        val downvotes = chatMessage.reactionCounters
            .find { it.type == ReactionType.DOWNVOTE }
        // Missing counters count as zero; for example, 12 upvotes and 3 downvotes give 9, and more
        // downvotes give a negative score.
        val score = (upvotes?.count ?: 0) - (downvotes?.count ?: 0)

        // The compact formatter is looked up from the row's context on every bind.
        binding.score.text = CompactNumberFormatter.formatterFor(itemView.context).format(score)
    }

}
