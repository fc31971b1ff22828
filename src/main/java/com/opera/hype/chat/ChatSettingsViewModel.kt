package com.opera.hype.chat

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.opera.app.sports.R
import com.opera.hype.content.pm.HypeShortcutManager
import com.opera.hype.permission.GlobalPermissions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import unnamed.AccountProvider
import unnamed.Roles.verified as BadgeRole
import unnamed.ContactManager
import unnamed.contactDao
import unnamed.UserManager
import unnamed.getValue

@OptIn(ExperimentalCoroutinesApi::class)
class ChatSettingsViewModel(
    savedStateHandle: SavedStateHandle,
    private val userManager: UserManager,
    private val contactManager: ContactManager,
    shortcutManager: HypeShortcutManager,
    chatManager: ChatManager,
    internal val multiUserChatManager: MultiUserChatManager,
    private val mainScope: CoroutineScope,
    private val chatPermissions: ChatPermissions,
    accountProvider: AccountProvider,
    lazyJoinChatUseCase: dagger.Lazy<JoinChatUseCase>,
    globalPermissions: GlobalPermissions
) : ViewModel() {

    data class MenuState(val visibilityMap: Map<Int, Boolean> = emptyMap()) {
        fun withVisibility(id: Int, visible: Boolean): MenuState {
            // Returns this when the value is unchanged, avoiding a new map copy.
            return if (visibilityMap[id] == visible) this else
                MenuState(visibilityMap + (id to visible))
        }
    }

    var job: Job? = null
    var pendingJob: Job? = null

    internal val scope: CoroutineScope get() = mainScope

    /** Deletes chats from this screen. */
    internal val repository = ChatDeleter()

    inner class ChatDeleter {
        /** A group chat is left: its row goes (or is marked left) and the server hears muc_leave. */
        fun delete(chatId: String) {
            mainScope.launch(block = LeaveChatCoroutine(multiUserChatManager, chatId))
        }
    }

    /**
     * A missing chatId throws at construction.
     */
    internal val chatId: String = savedStateHandle.get<String>("chatId")!!

    // An empty source chat id falls back to the chat itself
    internal val sourceChatId: String =
        savedStateHandle.get<String>("sourceChatId")!!.ifEmpty { chatId }

    /**
     * Starts with the first collector and stays shared afterwards; null until chat details arrive.
     */
    val chatFlow = chatManager.observeChatDetails(chatId)
        .stateIn(viewModelScope, SharingStarted.Lazily, null)

    internal val _menuState = MutableStateFlow(MenuState())
    val menuState: StateFlow<MenuState> = _menuState.asStateFlow()

    private val joinChatUseCase: JoinChatUseCase by lazyJoinChatUseCase

    /** Joins the chat (the menu's join item); null when it could not be joined. */
    suspend fun joinChat(): ChatInfo? = joinChatUseCase.joinChat(chatId, null, null)

    /**
     * Queried once, on first access.
     */
    val users by lazy { userManager.dao.observeUsers() }

    val contacts by lazy { contactManager.database.contactDao().getAll() }

    val badgeVisibilityFlow: StateFlow<Boolean>

    init {
        // Permissions follow the current account; flatMapLatest drops the previous account's
        // stream when the id changes, and a null id (no account) is still passed on.
        val permissionsFlow = accountProvider.accountState
            .map { it?.id }
            .distinctUntilChanged()
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)
            .flatMapLatest { accountId -> chatPermissions.resolve(accountId ?: "", sourceChatId) }
            .distinctUntilChanged()
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

        // The badge is shown when the chat's user holds the badge role
        badgeVisibilityFlow = combine(chatFlow, globalPermissions.permissionState) { chat, permissions ->
            val rolesByUser = permissions?.rolesByUser
            // False when role data is absent or the chat has no user.
            rolesByUser != null && rolesByUser[chat?.peer()?.id]?.contains(BadgeRole) == true
        }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

        // Set once at construction and not refreshed later.
        _menuState.value = _menuState.value.withVisibility(
            R.id.action_add_to_home_screen,
            shortcutManager.canAddShortcut(chatId)
        )

        // A one-to-one chat's id is its user's id (ChatDao makes the chat of a message under its sender's id)
        val userFlow = if (ChatInfo.isOneOnOne(chatId)) {
            userManager.dao.observeUser(chatId)
        } else {
            flowOf(null)
        }
        // The menu's items follow the chat, its user and the account's permissions in the chat
        // the screen was opened from, for the view model's lifetime.
        combine(chatManager.observeChat(chatId), userFlow, permissionsFlow) { chat, user, permissions ->
            ChatSettingsMenuStateCollector(this@ChatSettingsViewModel).collect(chat, user, permissions)
        }.launchIn(viewModelScope)
    }
}
