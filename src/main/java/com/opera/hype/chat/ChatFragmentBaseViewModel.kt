/*
 * Backs a chat screen's toolbar by watching one chat with its participants and deriving from it an
 * avatar bitmap, an admin badge flag and the toolbar status. Every derived flow starts eagerly in
 * viewModelScope, so all of them begin collecting as soon as the view model is built. Construction
 * also joins the chat's permissions, and for lightning chats it asks the use case to make sure the
 * chat exists. onCleared leaves those permissions and removes the chat from onlineUsers. Avatar
 * loads share a single cache, so repeated chat emissions with the same key reuse the bitmap.
 */
package com.opera.hype.chat

import unnamed.ChatExistsCoroutine
import android.content.Context
import android.graphics.Bitmap
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.viewModelScope
import com.opera.app.sports.R
import com.opera.hype.image.ImageSize
import com.opera.hype.permission.GlobalPermissions
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.SavedStateHandle
import unnamed.User
import unnamed.AvatarLoader
import unnamed.BaseViewModel
import unnamed.ChatAvatar
import unnamed.ChatToolbarState
import kotlinx.coroutines.Dispatchers
import unnamed.Roles
import unnamed.ImageUrlBuilder
import unnamed.OnlineUsers
import unnamed.UserManager
import unnamed.UserPresentationFetcher
import unnamed.awaitBitmap

class ChatFragmentBaseViewModel(
    context: Context,
    state: SavedStateHandle,
    chatManager: ChatManager,
    private val dispatchers: Dispatchers,
    private val imageLoader: ImageUrlBuilder,
    private val avatarLoader: AvatarLoader,
    internal val userManager: UserManager,
    internal val userPresentationFetcher: UserPresentationFetcher,
    private val chatPermissions: ChatPermissions,
    globalPermissions: GlobalPermissions,
    private val onlineUsers: OnlineUsers,
    internal val ensureChatExistsUseCase: EnsureChatExistsUseCase,
) : BaseViewModel() {

    /**
     * Holds only the last successful avatar; a load under a different key replaces it.
     */
    private var cachedAvatar: ChatAvatar? = null
    /**
     * The saved state must contain "chatId"; otherwise the !! throws while the view model is being
     * constructed.
     */
    val chatId = state.get<String>("chatId")!!
    val chatWithParticipants = chatManager.chatService.getChatWithParticipants(chatId)
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** One emission: whether the chat exists locally or could be fetched from the server. */
    val chatFlow: Flow<Boolean> = flow { ChatExistsCoroutine(this@ChatFragmentBaseViewModel).invokeSuspend(this) }

    private val avatarRequest = MutableStateFlow<String?>(null)
    private val avatarFlow = avatarRequest.asStateFlow().filterNotNull()

    internal val statusState = MutableStateFlow(ChatToolbarState(onlineUsersCount = 0))
    val statusFlow: StateFlow<ChatToolbarState> = statusState.asStateFlow()

    /**
     * Bookmarks, and ids that ChatInfo.isChat rejects, get a fixed -1 instead of a live count from
     * onlineUsers.
     */
    private val onlineCount: Flow<Int> = when {
        ChatInfo.isMemoryBookmark(chatId) || ChatInfo.isRootBookmark(chatId) -> {
            flowOf(-1)
        }

        !ChatInfo.isChat(chatId) -> {
            flowOf(-1)
        }

        else -> {
            onlineUsers.getForChat(chatId)
        }
    }

    private val avatarSizePx =
        context.resources.getDimensionPixelSize(R.dimen.hype_avatar_size_xxs)

    /**
     * mapLatest cancels an avatar load that is still running when a newer chat value arrives, so
     * only the newest chat's avatar is emitted.
     */
    val chatAvatar = chatWithParticipants.filterNotNull()
        .mapLatest { loadChatAvatar(it) }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * True only when the permission state lists roles for the chat's peer id and those roles
     * include admin. A null permission state, a missing chat or peer, or no entry for that id all
     * give false.
     */
    val badgeVisibility = combine(chatWithParticipants, globalPermissions.permissionState) { currentChat, permissions ->
        val rolesByUser = permissions?.rolesByUser ?: return@combine false
        val roles = rolesByUser[currentChat?.peer()?.id] ?: return@combine false
        Roles.admin in roles
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** Taps on the pinned message bar; the chat's message list shows the pinned message for each. */
    val pinnedClicks = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /**
     * tryEmit never suspends. With no collector the tap is lost, and when the one-slot buffer is
     * already full it returns false and the tap is dropped.
     */
    fun onPinnedClick() {
        pinnedClicks.tryEmit(Unit)
    }

    init {
        viewModelScope.launch { observeInitialState() }
        if (ChatInfo.isLightning(chatId)) {
            viewModelScope.launch {
                ensureFullPresentation(chatId)
            }
        }
        // Paired with leave in onCleared, which is where the chat's permissions are released.
        chatPermissions.join(chatId)
        // Each time either the non-null chat or the latest online count changes, the pair is
        // passed on to ToolbarStateCollector.
        combine(chatWithParticipants.filterNotNull(), onlineCount) { chat, count ->
            ToolbarStateCollector(this@ChatFragmentBaseViewModel)(chat, count)
        }.launchIn(viewModelScope)
    }

    override fun onCleared() {
        chatPermissions.leave(chatId)
        onlineUsers.remove(chatId)
    }

    // Reuses the cached avatar when its key matches; a failed load leaves the cache untouched.
    private suspend fun loadCachedBitmap(
        id: String,
        loader: suspend () -> Bitmap?,
    ): ChatAvatar? {
        val cached = cachedAvatar
        if (cached != null && cached.id == id) {
            return cachedAvatar
        } else {
            val newResource = loader()
            val result = newResource?.let { ChatAvatar(id, newResource) }
            if (result != null) {
                cachedAvatar = result
            }
            return result
        }
    }

    private suspend fun composeAvatar(
        users: List<User>
    ): Bitmap? {
        // Requests the composed drawable at the xxs avatar size in both dimensions, then converts
        // it to a bitmap of that size on the IO dispatcher. A null drawable yields null.
        val request = avatarLoader.load(users, avatarLoader.placeholder)
        val size = ImageSize(avatarSizePx, avatarSizePx)
        request.size = size
        val drawable = request.await(size)
        return withContext(Dispatchers.IO) {
            drawable?.toBitmap(avatarSizePx, avatarSizePx)
        }
    }

    private suspend fun loadAvatarBitmap(avatar: String): Bitmap? = imageLoader.loadUri(
        imageLoader.buildUri(
            avatar, ImageSize(avatarSizePx, avatarSizePx)
        )
    ).resize(avatarSizePx, avatarSizePx)
        .centerCrop()
        .awaitBitmap(imageLoader.picasso)

    // Tries the chat's own avatar, then the placeholder for chats, then an avatar composed from the participants.
    private suspend fun loadChatAvatar(chat: ChatDao.ChatWithParticipants): ChatAvatar? {
        // The chat's own presentation avatar wins over the peer's avatar. If neither exists, or
        // the bitmap fails to load, the method falls through to the next option.
        val remoteUrl = chat.chat.presentation?.avatar ?: chat.peer()?.avatar
        if (remoteUrl != null) {
            val avatar = loadCachedBitmap(remoteUrl) {
                loadAvatarBitmap(remoteUrl)
            }
            if (avatar != null) {
                return avatar
            }
        }
        // A memory bookmark stops here with null and gets no placeholder. Any other id that
        // ChatInfo.isChat accepts is cached under the fixed key "placeholder".
        if (ChatInfo.isChat(chat.chat.chatId)) {
            if (ChatInfo.isMemoryBookmark(chat.chat.chatId)) {
                return null
            }
            val avatar = loadCachedBitmap("placeholder") {
                withContext(Dispatchers.IO) {
                    loadPlaceholder()
                }
            }
            if (avatar != null) {
                return avatar
            }
        }
        val fetchedUsers = avatarLoader.load(
            chat.participants(), avatarLoader.placeholder
        ).fetch()
        // The cache key is built from the participant ids; for example, users "a" and "b" give the
        // key "a, b", since joinToString separates with ", ".
        return loadCachedBitmap(fetchedUsers.joinToString { it.id }) {
            composeAvatar(fetchedUsers)
        }
    }

    private suspend fun observeInitialState() {
        // Uses the same URL choice as loadChatAvatar. A null result is still stored in
        // avatarRequest but is filtered out of avatarFlow.
        chatWithParticipants.filterNotNull().collect { avatarRequest.value = it.chat.presentation?.avatar ?: it.peer()?.avatar }
    }

    /**
     * Returns an empty ARGB_8888 bitmap at the avatar size, with no image drawn into it.
     */
    private fun loadPlaceholder(): Bitmap? =
        Bitmap.createBitmap(avatarSizePx, avatarSizePx, Bitmap.Config.ARGB_8888)

    private suspend fun ensureFullPresentation(id: String) {
        ensureChatExistsUseCase.ensureChatExists(id)
    }
}
