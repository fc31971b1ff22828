/*
 * Shows a context menu for the chat messages currently selected in the chat view model and carries
 * out the chosen action. onViewCreated collects selectedMessages and rebuilds the menu on every
 * emission: the layout comes from chatMessageMenuRes, and items are then enabled or removed
 * according to sender, sticker privacy, chat size, login state and reply ability. A click reads
 * the same selection, goes to single- or multi-item handling, and then clears the selection
 * whatever the result. Sharing runs in a coroutine that fills a chooser intent, exporting images
 * to PNG URIs when needed. The edit and report dialogs are kept in auto-cleared properties whose
 * cleanup dismisses them.
 */
package com.opera.hype.chat

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.PopupMenu
import androidx.annotation.Keep
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.opera.app.sports.R
import com.opera.hype.HypePreferences
import com.opera.hype.emoji.EmojiEditText
import com.opera.hype.gif.TenorGifMediaData
import com.opera.hype.linkpreview.LinkPreviewMediaData
import com.opera.hype.media.MediaContent
import com.opera.hype.media.MediaType
import com.opera.hype.message.ChatMessage
import com.opera.hype.message.MessageItem
import com.opera.hype.share.ShareActivity
import com.opera.hype.share.ShareItem
import com.opera.hype.share.ShareMimeType
import com.opera.hype.sticker.StickerMediaData
import com.opera.hype.ui.databinding.HypeChatMessageContextMenuBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import unnamed.BaseInjectedFragment
import unnamed.ChatMessageUiActions
import unnamed.ImageContent
import unnamed.ImageExporter
import unnamed.ShareIntentHolder
import unnamed.autoCleared
import unnamed.chatMessageMenuRes
import unnamed.chatViewModel
import unnamed.AppComponentHolder
import androidx.core.view.children
import unnamed.chatInputViewModels

/**
 * Kept from shrinking; the injected fields below are lateinit and are set by the injection call in
 * onAttach.
 */
@Keep
class ChatMessageContextMenuFragment : BaseInjectedFragment(), MenuItem.OnMenuItemClickListener {
    /**
     * Reading any of these four lateinit fields before onAttach has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var chatMessageActions: ChatMessageActions

    lateinit var chatMessageUiActions: ChatMessageUiActions

    lateinit var imageExporter: ImageExporter

    lateinit var prefs: HypePreferences

    /**
     * Single source of the selection, read both when building the menu and when handling a click.
     */
    internal val viewModel: ChatViewModel by chatViewModel()
    private val inputViewModel: ChatInputViewModel by chatInputViewModels()
    private var binding: HypeChatMessageContextMenuBinding by autoCleared()

    /**
     * Cached on first access, while the sticker check in prepareMenu reads prefs.user fresh each
     * time.
     */
    private val accountId by lazy { prefs.user }
    private val isMassiveChat by lazy { ChatInfo.isMassive(viewModel.chatId) }

    /**
     * Held only so the cleanup lambda can dismiss a still-open dialog; the lambda tolerates null.
     */
    private var abusiveMessageReportDialog: AlertDialog? by autoCleared { dialog: AlertDialog? -> dialog?.dismiss() }
    private var editTextDialog: AlertDialog? by autoCleared { dialog: AlertDialog? -> dialog?.dismiss() }

    override fun onAttach(context: Context) {
        // Injection runs first so the lateinit fields are set before any later callback reads
        // them.
        AppComponentHolder.component().injectChatMessageContextMenuFragment(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = HypeChatMessageContextMenuBinding.inflate(inflater, container, false)
        binding.contextMenu.menuItemClickListener = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collected in the view lifecycle scope, so collection stops with the view and never
        // touches a binding after it is gone.
        viewModel.selectedMessages
            .onEach { items -> binding.contextMenu.setMenu(getMenuForChatItems(items)) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Returns null for a null or empty selection, or when no menu resource applies to it.
     */
    private fun getMenuForChatItems(items: List<MessageItem>?): Menu? = when {
        items.isNullOrEmpty() -> null
        else -> {
            val menuRes = chatMessageMenuRes(accountId, items) ?: return null
            requireContext().prepareMenu(menuRes, items)
        }
    }

    /**
     * The PopupMenu only serves to inflate a Menu and is anchored to a throwaway View that is
     * never shown. The order matters: the multi-select loop disables report along with the rest,
     * the report rule then sets report on its own terms, and the removals come last so they
     * override both. For example, with two messages from other users in a massive chat, only
     * report stays enabled.
     */
    private fun Context.prepareMenu(menuRes: Int, messageItems: List<MessageItem>): Menu = PopupMenu(this, View(this)).run {
        inflate(menuRes)
        menu.apply {
            // disable sharing of private stickers
            if (messageItems.size == 1 && messageItems[0].message.type == ChatMessage.MessageType2.MEDIA) {
                val message = messageItems[0]
                val mediaCategory = message.medias.getOrNull(0)?.type?.asEnum
                if (mediaCategory == MediaType.Kind.STICKER) {
                    // A user's own private stickers stay shareable; only other senders' private
                    // stickers are blocked.
                    if (prefs.user != message.sender.user.id) {
                        val stickerMediaData = message.firstMedia().data as StickerMediaData
                        if (stickerMediaData.isPrivate) {
                            findItem(R.id.share_message).isEnabled = false
                            findItem(R.id.forward_message).isEnabled = false
                        }
                    }
                }
            }

            // disable all except "report" when multiple items are selected
            if (messageItems.size > 1) {
                for (menuItem in children) {
                    if (menuItem.itemId != R.id.report) menuItem.isEnabled = false
                }
            }

            // "report" is only enabled in massive chats and never for own messages
            findItem(R.id.report)?.let { reportItem ->
                reportItem.isEnabled = isMassiveChat && messageItems.none { it.sender.user.id == accountId }
            }

            // hide "forward", "report" and "reply" unless the prefs allow them
            if (!prefs.isLoggedIn) {
                removeItem(R.id.forward_message)
                removeItem(R.id.report)
                removeItem(R.id.reply)
            }

            // hide "reply" if replying is not possible
            if (!viewModel.canReply) {
                removeItem(R.id.reply)
            }
        }
    }

    /**
     * A null or empty selection returns false without clearing anything.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val selectedItems = viewModel.selectedMessages.value
        if (selectedItems.isNullOrEmpty()) {
            return false
        }
        val consumed = when (selectedItems.size) {
            1 -> onSingleItemSelected(item, selectedItems[0])
            else -> onMultipleItemsSelected(item, selectedItems)
        }
        viewModel.onAction(ChatViewModel.Action.ClearSelection)
        return consumed
    }

    private fun onSingleItemSelected(item: MenuItem, selectedItem: MessageItem): Boolean {
        when (item.itemId) {
            R.id.edit_message -> showEditDialog(requireContext(), chatMessageActions, selectedItem.message)
            R.id.delete_message -> {
                chatMessageActions.deleteMessage(selectedItem.message)
            }
            R.id.copy_message -> chatMessageUiActions.copyMessage(selectedItem)
            R.id.share_message -> {
                // Pending media is skipped, but the click still counts as consumed.
                if (selectedItem.message.type == ChatMessage.MessageType2.MEDIA && selectedItem.isPending()) {
                    return true
                }
                // A type with no share MIME type consumes the click silently.
                val mimeType = selectedItem.getMimeTypeForShare() ?: return true
                // Export is a suspend call, so the work runs in the fragment's scope, and the
                // chooser opens only if the intent was filled.
                lifecycleScope.launch {
                    val intent = ShareIntentHolder(mimeType)
                    if (fillShareIntent(selectedItem, intent)) {
                        startActivity(Intent.createChooser(intent.intent, null))
                    }
                }
            }
            R.id.forward_message -> {
                // Forwarding only applies to text and media messages; other types do nothing but
                // still return true.
                if (selectedItem.message.type in arrayOf(ChatMessage.MessageType2.TEXT, ChatMessage.MessageType2.MEDIA)) {
                    ShareActivity.Starter.start(requireContext(), ShareItem(messageId = selectedItem.message.id), null)
                }
            }
            R.id.reply -> {
                val replyTo = viewModel.selectedMessages.value?.get(0)
                if (replyTo != null) {
                    viewModel.onAction(ChatViewModel.Action.Reply(replyTo))
                }
            }
            R.id.report -> showReportAbusiveMessageDialog(listOf(selectedItem))
            else -> return false
        }
        return true
    }

    /**
     * Only report acts on a multiple selection, matching the menu where every other item is
     * disabled.
     */
    private fun onMultipleItemsSelected(item: MenuItem, selectedItems: List<MessageItem>): Boolean = when (item.itemId) {
        R.id.report -> {
            showReportAbusiveMessageDialog(selectedItems)
            true
        }
        else -> false
    }

    private fun MessageItem.getMimeTypeForShare(): ShareMimeType? = when (message.type) {
        ChatMessage.MessageType2.TEXT -> ShareMimeType.TEXT_PLAIN
        // Branches on the enum ordinal, so reordering the MediaType.Kind constants changes this
        // mapping and the one in fillShareIntent.
        ChatMessage.MessageType2.MEDIA -> when (firstMedia().type.asEnum.ordinal) {
            0 -> null
            // These kinds go to the image export path in fillShareIntent.
            1, 2, 4 -> ShareMimeType.IMAGE_PNG
            // link previews and Tenor GIFs are shared as their URL
            3, 5 -> ShareMimeType.TEXT_PLAIN
            else -> throw NoWhenBranchMatchedException()
        }
        else -> null
    }

    /**
     * Text is shared as text, any other non-media type returns false, kinds 3 and 5 share a URL,
     * and everything else is exported as PNG images. Returning false stops the chooser from
     * opening.
     */
    private suspend fun fillShareIntent(item: MessageItem, intent: ShareIntentHolder): Boolean {
        val type = item.message.type
        if (type == ChatMessage.MessageType2.TEXT) {
            intent.setText(item.message.text ?: "")
            return true
        }
        if (type != ChatMessage.MessageType2.MEDIA) {
            return false
        }
        when (item.firstMedia().type.asEnum.ordinal) {
            // link preview
            3 -> {
                intent.setText((item.firstMedia().data as LinkPreviewMediaData).link)
                return true
            }
            // Tenor GIF
            5 -> {
                intent.setText((item.firstMedia().data as TenorGifMediaData).variantGif.url)
                return true
            }
        }
        // Any single media item that is not image content aborts with an exception instead of
        // sharing a partial set.
        val images = item.medias.map { media ->
            MediaContent.from(media) as? ImageContent
                ?: throw IllegalArgumentException("No image for a media type ${media.type.asString}")
        }
        val uris = imageExporter.export(images, ImageExporter.Options(Bitmap.CompressFormat.PNG))
        // Requires exactly one URI per image: for example, three images with two URIs returns
        // false and nothing is shared.
        if (uris.isEmpty() || uris.size != images.size) {
            return false
        }
        // requireNoNulls throws IllegalArgumentException if any exported URI is null.
        val streams = uris.requireNoNulls()
        val shareIntent = intent.intent
        // One stream is sent as a single EXTRA_STREAM; more than one switches the action to
        // ACTION_SEND_MULTIPLE with a list extra.
        if (streams.size == 1) {
            shareIntent.putExtra(Intent.EXTRA_STREAM, streams[0])
        } else if (streams.size > 1) {
            shareIntent.action = Intent.ACTION_SEND_MULTIPLE
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(streams))
        }
        // A caption is attached alongside the images only when it is not blank.
        if (!item.message.text.isNullOrBlank()) {
            intent.setText(item.message.text ?: "")
        }
        return true
    }

    /**
     * The positive button sends whatever the field holds, even when the text is unchanged or
     * empty.
     */
    private fun showEditDialog(context: Context, messageActions: ChatMessageActions, message: ChatMessage) {
        val editText = EmojiEditText(context, null)
        val dialog = AlertDialog.Builder(context).run {
            setView(editText)
            setPositiveButton(R.string.hype_message_menu_button_edit) { _, _ ->
                val editedMessageText = editText.text.toString()
                messageActions.editMessage(message, editedMessageText)
            }
            setNegativeButton(R.string.hype_message_menu_button_cancel, null)
            show()
        }
        // Stored so the auto-clear cleanup can dismiss it.
        editTextDialog = dialog
        editText.setText(message.text)
        // The listener is set before requestFocus so the first focus shows the keyboard. The
        // request is posted to run after the current view pass, once the dialog's view is in
        // place.
        editText.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                view.post { inputMethodManager?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT) }
            }
        }
        editText.requestFocus()
    }

    private fun showReportAbusiveMessageDialog(messageItems: List<MessageItem>) {
        val context = requireContext()
        // Captured by both lambdas: the checkbox writes it, and submit reads it when clicked.
        var isKickUser = false
        val dialog = AlertDialog.Builder(context).run {
            setTitle(R.string.hype_report_abusive_message_dialog_title)
            setPositiveButton(R.string.hype_report_abusive_message_dialog_submit) { _, _ ->
                chatMessageActions.reportMessages(messageItems, isKickUser)
            }
            setNegativeButton(R.string.hype_report_abusive_message_dialog_cancel) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }

            // Permissions are read once, when the dialog is built.
            val permissions = inputViewModel.permissions.value
            when {
                // offer kicking the reported users only when permitted
                ChatPermissions.kickUsers in permissions -> {
                    // A single checkbox at index 0; passing null for the checked array starts it
                    // unchecked, matching isKickUser = false.
                    setMultiChoiceItems(
                        arrayOf(context.getString(R.string.hype_kick_users_from_chat)),
                        null
                    ) { _, index, isChecked ->
                        if (index == 0) {
                            isKickUser = isChecked
                        }
                    }
                }
                else -> setMessage(R.string.hype_report_abusive_message_dialog_message)
            }
            show()
        }
        dialog.let {
            abusiveMessageReportDialog = it
        }
    }
}
