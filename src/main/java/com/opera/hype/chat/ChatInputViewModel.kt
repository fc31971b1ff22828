package com.opera.hype.chat

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Patterns
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.opera.hype.HypePreferences
import com.opera.hype.image.Image
import com.opera.hype.linkpreview.LinkPreviewMediaData
import com.opera.hype.media.MediaNotificationFormatter
import com.opera.hype.media.TypedMedia
import com.opera.hype.message.ChatMessage
import com.opera.hype.message.MessageItem
import com.opera.hype.message.span.SpannedText
import com.opera.hype.share.ShareItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import unnamed.AccountProvider
import unnamed.BaseViewModel
import unnamed.ChatColorPreferences
import unnamed.ComposeModel
import unnamed.ContentType
import unnamed.DaoHolder
import unnamed.GifInputFragment
import unnamed.LinkPreviewGenerator
import unnamed.MessageSenderHub
import unnamed.Permission
import unnamed.StickerMedia
import unnamed.SuggestionsController
import unnamed.TenorGifMedia
import unnamed.UserManager

/**
 * The state of one chat's input: the bars, the rich content drawer, the text, the attached image,
 * the reply target, the link preview and the media preview, shared by the input fragments of that
 * chat (see chatInputViewModels). Sends through [MessageSenderHub].
 */
class ChatInputViewModel internal constructor(
    savedStateHandle: SavedStateHandle,
    private val appContext: Context,
    private val chatColorPreferences: ChatColorPreferences,
    internal val messageSenderHub: MessageSenderHub,
    internal val chatManager: ChatManager,
    private val userManager: UserManager,
    private val chatInputService: ComposeModel,
    internal val linkPreviewGenerator: LinkPreviewGenerator,
    private val prefs: HypePreferences,
    private val palette: ChatColorPalette,
    private val chatPermissions: ChatPermissions,
    val mentions: SuggestionsController,
    val mediaNotificationFormatter: MediaNotificationFormatter,
    internal val draftRepository: DaoHolder,
    private val spannedTextFactory: SpannedText.Factory,
    private val accountProvider: AccountProvider,
) : BaseViewModel() {

    /** The chat's id, from the arguments of the chat screen that owns this view model. */
    val chatId: String = checkNotNull(savedStateHandle.get<String>("chatId")) { "chatId argument missing" }

    enum class InputDrawerState { CLOSED, COLLAPSED, EXPANDED }

    /** Which bar the input shows. */
    sealed class InputBarState {
        data class Banner(val text: CharSequence) : InputBarState()
        object Default : InputBarState()
        object Hidden : InputBarState()
        object Search : InputBarState()
    }

    /** What the input type button switches to: KEYBOARD while the drawer stands in for it. */
    enum class InputMode { KEYBOARD, EMOJI }

    /** One-shot requests to the text field of the bar shown. */
    sealed class InputAction {
        object ShowKeyboard : InputAction()
        object HideKeyboard : InputAction()
        data class InsertText(val text: CharSequence) : InputAction()
        object Backspace : InputAction()
    }

    /** One-shot requests to the chat input screen. */
    sealed class UiAction {
        object HideInput : UiAction()
        data class OpenChat(val chatId: String) : UiAction()
        /** Shares a meme image with its text to other apps; MemeInputFragment handles it. */
        data class ShareMeme(val uri: Uri, val text: String?) : UiAction()
    }

    /** The sticker or GIF shown full size before it is sent. */
    data class PreviewState(
        val visible: Boolean = false,
        val animate: Boolean = false,
        val item: TypedMedia<*>? = null,
    )

    /** The preview of the first link in the text; isLoading until its page has been read. */
    data class LinkPreview(
        val title: String?,
        val description: String?,
        val image: Image?,
        val isLoading: Boolean,
    )

    private val _drawerState = MutableStateFlow(InputDrawerState.CLOSED)
    val drawerState: StateFlow<InputDrawerState> = _drawerState.asStateFlow()

    val inputBarState = MutableStateFlow<InputBarState>(InputBarState.Default)

    private val _inputMode = MutableStateFlow(InputMode.EMOJI)
    val inputMode: StateFlow<InputMode> = _inputMode.asStateFlow()

    private val _inputVisible = MutableStateFlow(true)
    val inputVisible: StateFlow<Boolean> = _inputVisible.asStateFlow()

    val isKeyboardOpen = MutableStateFlow(false)
    val keyboardHeight = MutableStateFlow(0)
    val multiline = MutableStateFlow(false)

    /** The image attached to the next message. */
    val imageUri = MutableStateFlow<Uri?>(null)

    /** The message the next one replies to. */
    val replyTo = MutableStateFlow<ChatMessage.ReactionSelection?>(null)

    /** The message replied to, as the bar shows it. */
    val replyPreview: Flow<ChatInputHintState?> =
        ChatInputSpecialMap5Flow(ChatInputSpecialMap4Flow(replyTo, this), this)

    /** The colour a replied-to message from someone else is shown in: the chat's colour. */
    val defaultIconRes = MutableStateFlow<Int?>(palette.getChatColor(chatId))

    val linkUrl = MutableStateFlow<String?>(null)
    val linkPreviewState = MutableStateFlow<LinkPreviewMediaData?>(null)
    val linkPreview: Flow<LinkPreview?> = combine(linkUrl, linkPreviewState) { url, data ->
        when {
            data != null -> LinkPreview(data.title, data.description, data.image, false)
            url != null -> LinkPreview(url, null, null, true)
            else -> null
        }
    }
    private var linkPreviewJob: Job? = null
    private var dismissedLink: String? = null

    private val _previewState = MutableStateFlow(PreviewState())
    val previewState: StateFlow<PreviewState> = _previewState.asStateFlow()

    val searchButtonVisible = MutableStateFlow(false)
    val searchButtonText = MutableStateFlow<CharSequence>("")
    val isSearchActive = MutableStateFlow(false)
    /** The text searched for in the drawer; null while no search is open. */
    val searchQuery = MutableStateFlow<String?>(null)
    val showStickersBadge = MutableStateFlow(false)

    private val selectedTab = MutableStateFlow(ContentType.EMOJIS)

    /** True unless the drawer is open on the GIF page: GIFs are then not loaded. */
    val gifsHidden: Flow<Boolean> = combine(selectedTab, drawerState) { tab, drawer ->
        tab != ContentType.GIFS || drawer == InputDrawerState.CLOSED
    }

    /** Blurred frames of the chat, the backdrop of the media preview. */
    val background = MutableSharedFlow<Bitmap>(replay = 1, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /** Whether the drawer is to stream blurred frames: while the media preview shows. */
    val blurContent: Flow<Boolean> = previewState.map { it.visible }.distinctUntilChanged()

    private val _inputActions = MutableSharedFlow<InputAction>(
        extraBufferCapacity = 16, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val inputActions: SharedFlow<InputAction> = _inputActions.asSharedFlow()

    private val _uiActions = MutableSharedFlow<UiAction>(
        extraBufferCapacity = 16, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val uiActions: SharedFlow<UiAction> = _uiActions.asSharedFlow()

    /** Text the bar's field is to be set to (cleared after a send, restored from a draft). */
    private val _textUpdates = MutableSharedFlow<CharSequence>(extraBufferCapacity = 4)
    val textUpdates: SharedFlow<CharSequence> = _textUpdates.asSharedFlow()

    private var currentText: CharSequence = ""

    /** The field's text as it was last reported; a value set here from outside (a mention inserted) goes into the field. */
    val _inputText = MutableStateFlow<CharSequence>("")

    init {
        viewModelScope.launch { _inputText.collect { if (it !== currentText) _textUpdates.emit(it) } }
    }

    /** The chat's access mode; null until the chat row is read. */
    val accessMode: StateFlow<ChatInfo.ChatInputAccessMode?> =
        chatManager.observeChat(chatId).map { it?.mode }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** What the user may do in this chat. */
    val permissions: StateFlow<Set<Permission>> =
        accountProvider.accountState.flatMapLatest { account ->
            chatPermissions.resolve(account?.userId ?: "", chatId).map { it.permissions }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, emptySet())

    /** True when something may be sent: the chat is not read-only. */
    val canSendFlow: Flow<Boolean> = accessMode.map { it != ChatInfo.ChatInputAccessMode.READ_ONLY }

    fun setDrawerState(state: InputDrawerState) {
        _drawerState.value = state
        if (state == InputDrawerState.CLOSED) {
            _inputMode.value = InputMode.EMOJI
        }
    }

    /**
     * Closes the send preview and brings the input back; [animate] fades the preview out (its close, back and outside
     * taps), else it goes at once (after a send, on pause, on input actions), as ChatSendPreviewFragment calls it.
     */
    fun setInputVisible(animate: Boolean) {
        _inputVisible.value = true
        _previewState.value = _previewState.value.copy(visible = false, animate = animate)
    }

    fun onAction(action: InputAction) {
        _inputActions.tryEmit(action)
    }

    fun dispatch(action: UiAction) {
        _uiActions.tryEmit(action)
    }

    fun dismissKeyboard() = onAction(InputAction.HideKeyboard)

    fun closeSearch() {
        inputBarState.value = InputBarState.Default
        isSearchActive.value = false
        searchQuery.value = null
    }

    /** Closes the drawer and brings the keyboard back. */
    fun switchFromKeyboard() {
        setDrawerState(InputDrawerState.CLOSED)
        onAction(InputAction.ShowKeyboard)
    }

    /** The input type button: closes search, else leaves the drawer for the keyboard, else opens the drawer. */
    fun toggleEmoji() {
        if (inputBarState.value == InputBarState.Search) {
            closeSearch()
        } else if (inputMode.value == InputMode.KEYBOARD) {
            switchFromKeyboard()
        } else if (drawerState.value == InputDrawerState.CLOSED) {
            dismissKeyboard()
            setDrawerState(InputDrawerState.COLLAPSED)
            _inputMode.value = InputMode.KEYBOARD
        } else {
            setDrawerState(InputDrawerState.CLOSED)
        }
    }

    /** The image button: drops an attached image, else asks the screen for its picker. */
    fun toggleMedia() {
        if (imageUri.value != null) {
            imageUri.value = null
        } else {
            dispatch(UiAction.HideInput)
        }
    }

    fun onImageSelected(uri: Uri?) {
        imageUri.value = uri
    }

    fun removeMediaPreview() {
        imageUri.value = null
    }

    fun cancelReply() {
        replyTo.value = null
    }

    fun selectMessage(item: MessageItem) {
        val message = item.message
        replyTo.value = ChatMessage.ReactionSelection(message.id, message.text, false, message.senderId)
        onAction(InputAction.ShowKeyboard)
    }

    /** Message taps do nothing while a sticker or GIF preview covers the chat. */
    fun isInteractionDisabled(): Boolean = previewState.value.visible

    fun onTyping() {
        chatInputService.startTyping(chatId)
    }

    fun stopTyping() {
        chatInputService.stopTyping(chatId)
    }

    /** The field leaves its typing status when it loses focus; it takes focus as a drawer panel opens, so gaining it closes nothing. */
    fun onInputFocusChanged(hasFocus: Boolean) {
        if (!hasFocus) stopTyping()
    }

    fun onInputTextChanged(text: CharSequence?, isMultiline: Boolean) {
        currentText = text ?: ""
        _inputText.value = currentText
        multiline.value = isMultiline
        val matcher = Patterns.WEB_URL.matcher(currentText)
        val url = if (matcher.find()) matcher.group() else null
        if (url == linkUrl.value || (url != null && url == dismissedLink)) return
        linkPreviewJob?.cancel()
        linkPreviewState.value = null
        if (url == null) {
            linkUrl.value = null
            return
        }
        linkUrl.value = url
        linkPreviewJob = viewModelScope.launch {
            linkPreviewState.value = linkPreviewGenerator.generate(url, false)
        }
    }

    fun dismissLinkPreview() {
        dismissedLink = linkUrl.value
        linkPreviewJob?.cancel()
        linkUrl.value = null
        linkPreviewState.value = null
    }

    /** A drawer tab was shown: GIFs can be searched; opening stickers clears their badge. */
    internal fun onTabSelected(type: ContentType, gifInputFragment: GifInputFragment?) {
        selectedTab.value = type
        searchButtonVisible.value = type == ContentType.GIFS && gifInputFragment != null
        if (type == ContentType.STICKERS) {
            showStickersBadge.value = false
        }
    }

    fun updateSearchText(text: String) {
        searchQuery.value = text
    }

    fun onSearchClicked() {
        isSearchActive.value = true
        setDrawerState(InputDrawerState.EXPANDED)
        onAction(InputAction.ShowKeyboard)
    }

    /** Restores the chat's saved draft into the text field. */
    fun initialize() {
        viewModelScope.launch {
            val draft = draftRepository.dao.observeDraft(chatId).first() ?: return@launch
            _textUpdates.emit(draft.text ?: return@launch)
        }
    }

    /** Clears what the read-only chat can no longer send. */
    fun resetInput() {
        imageUri.value = null
        replyTo.value = null
        dismissLinkPreview()
    }

    /** Shares text or images handed to the chat screen. */
    suspend fun onShareItem(shareItem: ShareItem) {
        val images = shareItem.imageUris
        if (images.isEmpty()) {
            _textUpdates.emit(shareItem.text)
        } else {
            val text = shareItem.text.takeIf { it.isNotBlank() }
            for (uri in images) {
                send(uri, text)
            }
        }
    }

    /** Several shared images: each goes out as its own message, as [onShareItem] sends them (guess). */
    fun addImages(uris: List<Uri>) {
        viewModelScope.launch { for (uri in uris) send(uri, null) }
    }

    /** The send button: the typed text with the attached image, if any. */
    fun send() {
        val text = currentText
        val uri = imageUri.value
        viewModelScope.launch { send(uri, text) }
    }

    suspend fun send(attachedMedia: Uri?, text: CharSequence?) {
        val reply = replyTo.value
        val sent = when {
            attachedMedia != null -> messageSenderHub.mediaMessageSender.sendImage(
                chatId, attachedMedia, reply, text?.let { spannedTextFactory.create(it) }
            )
            text != null -> messageSenderHub.textMessageSender.send(chatId, spannedTextFactory.create(text), reply)
            else -> false
        }
        if (sent) {
            replyTo.value = null
            imageUri.value = null
            dismissedLink = null
            linkUrl.value = null
            linkPreviewState.value = null
            _textUpdates.emit("")
        }
    }

    /** Sends a sticker or GIF picked from the drawer or its preview. */
    fun send(media: TypedMedia<*>) {
        val reply = replyTo.value
        viewModelScope.launch {
            when (media) {
                is StickerMedia -> messageSenderHub.mediaMessageSender.sendSticker(chatId, media, reply)
                is TenorGifMedia -> messageSenderHub.mediaMessageSender.sendGif(chatId, media, reply)
                else -> return@launch
            }
            replyTo.value = null
        }
        setInputVisible(false)
    }

    fun previewMediaForSending(media: TypedMedia<*>) {
        _previewState.value = PreviewState(visible = true, animate = true, item = media)
        _inputVisible.value = false
    }
}
