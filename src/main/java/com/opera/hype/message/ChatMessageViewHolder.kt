/*
 * Binds one incoming chat message row on top of the bubble binding done by
 * MessageBubbleViewHolder. onBind first lets the superclass bind, then fills in the sender avatar
 * and verified badge, the reply-to preview, an optional sender name row with an admin or owner
 * badge, and a row background tinted with the chat's color. Role lookups read the current value of
 * two permission flows: the global one for the verified badge, the chat one for admin and owner.
 * highlight tints a lazily built drawable the same way and sets it on the highlight view before
 * the superclass highlight runs.
 */
package com.opera.hype.message

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.opera.app.sports.R
import com.opera.hype.image.ImageSize
import com.opera.hype.image.loadUserAvatar
import com.opera.hype.permission.PermissionObject
import unnamed.ChatMessageBinding
import unnamed.Roles
import unnamed.ChatTextItemBase
import unnamed.DarkModeUtils
import unnamed.ThemeColors
import unnamed.HighlightDrawableProvider
import unnamed.ImageUrlBuilder
import unnamed.ReplyToViewController
import unnamed.UserPresentationFetcher
import kotlinx.coroutines.flow.StateFlow

class ChatMessageViewHolder(
    listener: MessageListener,
    colors: ChatTextItemBase.Colors,
    private val imageLoader: ImageUrlBuilder,
    content: ChatTextItemBase,
    private val binding: ChatMessageBinding,
    private val replyToViewController: ReplyToViewController,
    userPresentationFetcher: UserPresentationFetcher,
    private val permissionObject: StateFlow<PermissionObject>,
    private val globalPermissionObject: StateFlow<PermissionObject>,
) : MessageBubbleViewHolder(
    binding.root,
    listener,
    colors,
    messageBubbleMargins(binding.root.resources, true),
    content,
    userPresentationFetcher
) {

    /**
     * mutate gives this row its own drawable state, so the per-chat tint set in onBind does not
     * spread to other views that load the same resource.
     */
    private val backgroundDrawable =
        ContextCompat.getDrawable(binding.root.context, R.drawable.hype_msg_row_background)!!.mutate()
    /**
     * The highlight drawable is created only the first time highlight reads it.
     */
    private val lazyBackground = lazy(HighlightDrawableProvider(this))

    init {
        // The controller gets its stub and incoming bubble background once here, before any onBind
        // calls bind on it.
        replyToViewController.viewStub = binding.replyToView
        replyToViewController.bubbleBackgroundRes = R.drawable.hype_reply_to_bubble_incoming
    }

    override fun bubbleColorFor(item: MessageItem): Int {
        // The color is keyed by chat id only, so every incoming bubble in one chat gets the same
        // color, whoever sent it.
        return colors.bubbleColor(itemView.context, item.message.chatId, true)
    }

    override fun onBind(item: MessageItem, highlight: String?, isMine: Boolean, payload: List<Any>) {
        super.onBind(item, highlight, isMine, payload)

        // A null roles map, a user missing from it, or a role set without verified all compare
        // false against true, which hides the badge.
        val isVerified = globalPermissionObject.value.rolesByUser?.get(item.sender.user.id)?.contains(Roles.verified) == true
        val avatarSize = binding.root.resources.getDimensionPixelSize(R.dimen.hype_avatar_size_xxs)
        binding.viewAvatar.verifiedBadge.visibility = if (isVerified) View.VISIBLE else View.GONE
        binding.viewAvatar.icon.loadUserAvatar(imageLoader, item.sender.user, ImageSize(avatarSize, avatarSize))
        binding.viewAvatar.root.setOnClickListener { listener.onTyping(item.sender.user) }

        replyToViewController.bind(item.message.replyTo, item.replyToMessage, isMine, item.replyToMedias)

        val senderId = item.message.senderId
        val chatId = item.message.chatId
        // The name row is skipped for messages whose sender id is the chat id; both branches set
        // the row's visibility, so a reused row never keeps a stale state.
        val showSenderName = chatId != senderId
        if (showSenderName) {
            val textColor = colors.textColor(binding.root.context, chatId, true)
            binding.senderNameRow.visibility = View.VISIBLE
            val user = item.sender.user
            binding.senderName.text = user.displayName()
            binding.senderName.setTextColor(textColor)
            val roles = permissionObject.value.rolesByUser?.get(user.id)
            val isAdmin = roles?.contains(Roles.admin) == true
            val isOwner = roles?.contains(Roles.owner) == true
            binding.adminBadge.apply {
                if (isAdmin || isOwner) {
                    visibility = View.VISIBLE
                    // A user holding both roles is labelled owner.
                    setText(if (isOwner) R.string.hype_chat_role_owner else R.string.hype_chat_role_admin)
                    setTextColor(textColor)
                    // Example: in dark theme, alpha 0.15 gives an alpha byte of 38, so the badge
                    // shows a faint bubble color over the window background; in light theme, 255
                    // keeps the bubble color opaque and the window color has no effect.
                    val alpha = if (DarkModeUtils.isDarkTheme(binding.root.context)) 0.15f else 1f
                    val bgColor = bubbleColorFor(item)
                    val windowbg = ThemeColors.resolveThemeColor(binding.root.context, android.R.attr.colorBackground)
                    backgroundTintList = ColorStateList.valueOf(
                        ColorUtils.compositeColors(ColorUtils.setAlphaComponent(bgColor, (alpha * 255).toInt()), windowbg)
                    )
                } else {
                    visibility = View.GONE
                }
            }
        } else {
            binding.senderNameRow.visibility = View.GONE
        }

        val chatColor = colors.palette.getChatColor(chatId)
        // Tint and background are set again on each bind, so a reused row takes its new chat's
        // color.
        backgroundDrawable.setTint(chatColor)
        itemView.background = backgroundDrawable
    }

    override fun highlight() {
        // The highlight drawable is tinted and applied before super.highlight runs.
        lazyBackground.value.setTint(colors.palette.getChatColor(item?.message?.chatId.orEmpty()))
        // Because the drawable comes from lazy, each highlight re-tints and reuses the same
        // instance.
        binding.highlightView.background = lazyBackground.value
        super.highlight()
    }
}
