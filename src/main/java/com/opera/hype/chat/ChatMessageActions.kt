/*
 * Turns events from one chat's message list into actions. Reactions, deletes, edits and reports go
 * to the MessageSenderHub, and screens open through the ChatActions navigation. Sticker, highlight
 * and message selection state goes to view models obtained through the fragment. Reactions and
 * message selection are skipped while the input view model reports interaction disabled. The
 * nested Factory holds the shared dependencies and creates one instance per chat id, fragment,
 * navigation and meme editor.
 */
package com.opera.hype.chat

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Browser
import androidx.fragment.app.Fragment
import com.opera.hype.chat.ChatFragment.ChatActions
import com.opera.hype.message.ChatMessage
import com.opera.hype.message.ChatMessage.MessageId
import com.opera.hype.message.MessageItem
import com.opera.hype.message.MessageListener
import unnamed.User
import unnamed.EditMemeUi
import unnamed.ImageUrlBuilder
import unnamed.ImageMedia
import unnamed.MediaWithImage
import unnamed.Meme
import unnamed.MentionSpan
import unnamed.MessageSenderHub
import unnamed.ReactionType
import unnamed.StatsEvent
import unnamed.StatsManager
import unnamed.StickerMedia
import unnamed.TenorGifMedia
import unnamed.chatInputViewModels
import unnamed.chatMessagesViewModels
import unnamed.stickerPreviewViewModels

open class ChatMessageActions(
    private val fragment: Fragment,
    private val navigation: ChatActions,
    internal val chatActions: MessageSenderHub,
    private val imageLoader: ImageUrlBuilder,
    private val editMemeUi: EditMemeUi,
    private val statsManager: StatsManager,
    private val chatId: String
) : MessageListener {
    private val toolbarViewModel: StickerPreviewViewModel by fragment.stickerPreviewViewModels()
    private val chatViewModel: ChatMessagesViewModel by chatMessagesViewModels(fragment)
    private val inputViewModel: ChatInputViewModel by fragment.chatInputViewModels()

    /**
     * Reacts with LIKE, and does nothing while input interaction is disabled, as in onLoadComplete
     * and the "Di" branch of onRemoved.
     */
    override fun onSelected(item: MessageItem) {
        if (inputViewModel.isInteractionDisabled()) return
        chatActions.react(item, ReactionType.LIKE)
    }

    /** The message last selected in the list (its like button tapped); null before any. */
    var selectedMessage: MessageItem? = null
        private set

    final override fun saveSelectedMessage(item: MessageItem) {
        selectedMessage = item
    }

    /**
     * For chat ids starting with "Di" the message is selected in the input view model, unless
     * interaction is disabled. For any other chat the chat room opens on the message's thread,
     * falling back to its chatId when threadId is null.
     */
    final override fun onRemoved(item: MessageItem) {
        val message = item.message
        if (message.chatId.startsWith("Di")) {
            if (inputViewModel.isInteractionDisabled()) return
            inputViewModel.selectMessage(item)
        } else {
            navigation.openChatRoom(fragment, message.threadId ?: message.chatId)
        }
    }

    final override fun onUserMentionClick(span: MentionSpan) {
        // The mention's userId is compared with the value of accountState, so a mention of the
        // current account opens nothing. Any other user's chat opens with this chatId passed
        // along.
        val isNotMyself = span.userId != chatViewModel.accountState.value
        if (isNotMyself) {
            navigation.openUserChat(fragment, span.userId, chatId)
        }
    }

    /**
     * Builds a new Meme that keeps only the template and takes a fresh preview, whose URI comes
     * from the template's imageId, then passes it to the editor with the flag set to true.
     */
    final override fun onAttachmentChanged(meme: Meme) {
        val template = meme.template
        val imageUri = imageLoader.buildUri(template.imageId)
        val memeCopy = Meme(template, Meme.Preview(imageUri))
        editMemeUi.editMeme(memeCopy, true)
    }

    final override fun onReactionChanged(media: MediaWithImage) {
        // ImageMedia and Meme both open in the image viewer, but only ImageMedia is reported to
        // stats. A sticker opens its album in the sticker preview view model, and any other media
        // type is ignored.
        when (media) {
            is ImageMedia, is Meme -> {
                if (media is ImageMedia) {
                    statsManager.onImageOpened(media)
                }
                navigation.openImage(fragment, media)
            }
            is StickerMedia -> {
                toolbarViewModel.openStickerAlbum(media)
            }
            else -> {
                // Unknown MediaData
            }
        }
    }

    final override fun onSearchResult(media: TenorGifMedia) {
        navigation.openGif(fragment, media)
    }

    /**
     * Records the link click, then parses the image's description as a URI and hands it to
     * onUriOpened.
     */
    final override fun onBlockUpdated(image: ImageMedia) {
        statsManager.track(StatsEvent.StatEvent.ImageLinkClicked)
        onUriOpened(Uri.parse(image.image.description))
    }

    final override fun onLoadComplete(item: MessageItem, reaction: ReactionType) {
        if (inputViewModel.isInteractionDisabled()) return
        chatActions.react(item, reaction)
    }

    final override fun onUriOpened(url: Uri) {
        // Nothing happens when the fragment has no activity.
        val context = fragment.activity ?: return
        val urlIntent = Intent(Intent.ACTION_VIEW).apply {
            data = url
            // Browser.EXTRA_APPLICATION_ID set to this package lets a browser reuse one window for
            // links coming from this app.
            putExtra(Browser.EXTRA_APPLICATION_ID, context.packageName)
        }
        try {
            context.startActivity(urlIntent)
        } catch (e: ActivityNotFoundException) {
            // No installed app handles this link.
        }
    }

    /**
     * Typing events from the current user are ignored. For anyone else, their chat opens with this
     * chatId passed along.
     */
    override fun onTyping(user: User) {
        if (user.isMe) return
        navigation.openUserChatFromSource(fragment, user.id, chatId)
    }

    /**
     * Clears any highlighted message by setting highlightedMessageId back to null.
     */
    final override fun onCleared() {
        chatViewModel.highlightedMessageId.value = null
    }

    final override fun onMessageChanged(originalMessageId: MessageId) {
        chatViewModel.showOriginalMessage(originalMessageId)
    }

    /**
     * These three operations forward straight to the MessageSenderHub, with no
     * interaction-disabled check.
     */
    fun deleteMessage(message: ChatMessage) = chatActions.deleteMessage(message)

    fun editMessage(message: ChatMessage, text: String) = chatActions.editMessage(message, text)

    fun reportMessages(items: List<MessageItem>, kickUsers: Boolean) = chatActions.reportMessages(items, kickUsers)

    /** Builds the actions of one chat's message list from the app-wide senders and loaders. */
    class Factory(
        private val chatActions: MessageSenderHub,
        private val imageLoader: ImageUrlBuilder,
        private val statsManager: StatsManager,
    ) {
        // Only the chat id, fragment, navigation and meme editor change per call. The hub, image
        // URL builder and stats manager are shared by every instance this factory creates.
        fun create(chatId: String, fragment: Fragment, navigation: ChatActions, editMemeUi: EditMemeUi) =
            ChatMessageActions(fragment, navigation, chatActions, imageLoader, editMemeUi, statsManager, chatId)
    }
}
