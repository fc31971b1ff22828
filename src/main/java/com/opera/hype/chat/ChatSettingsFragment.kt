/*
 * Runs the settings screen of one chat, whose id comes from the "chatId" argument. In onAttach it
 * injects its services. In onViewCreated it wires flows of ChatSettingsViewModel, the admin view
 * model and the invite view model to the views and handlers for the lifetime of the view. The chat
 * flow fills the header title and the settings adapter's state, while the options menu follows the
 * view model's menu state. Each menu item opens a dialog, navigates, or calls a manager, and
 * destructive actions run only after an OK in a confirmation dialog.
 */
package com.opera.hype.chat

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.opera.app.sports.R
import com.opera.hype.chat.settings.ChatNotificationsSettingsDialogFragment
import com.opera.hype.content.pm.HypeShortcutManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import unnamed.AccountProvider
import unnamed.ActionConsumer
import unnamed.AdminListAdapter
import unnamed.AdminListViewModel
import unnamed.AppComponentHolder
import unnamed.NotificationsSetting
import unnamed.BaseShareFragment
import unnamed.CallbackDispatcher2
import unnamed.ChatDetailsBinding
import unnamed.ChatSettingsState
import unnamed.DialogClickHandler
import unnamed.DialogClickListener
import unnamed.DialogClickListener2
import unnamed.EditNameDialogFragment
import unnamed.HypeActionChatSettingsToAddAdminsArgs
import unnamed.HypeActionChatSettingsToThemeSelection
import unnamed.ImageUrlBuilder
import unnamed.HypeChatSettingsFragmentBinding
import unnamed.StatsManager
import unnamed.UiActionHandler
import unnamed.UiActionListener
import unnamed.observeWithLifecycle
import unnamed.showAbuseReportConfirmation
import unnamed.UserChatAction
import unnamed.UserManager
import javax.inject.Inject

/**
 * Settings of one chat (arguments "chatId" and "sourceChatId"): name and picture of a group, the
 * notification setting, admins and permissions, and the contact actions of a one-to-one chat.
 */
class ChatSettingsFragment : BaseShareFragment(R.layout.hype_chat_settings_fragment),
    ChatSettingsAdapter.ChatSettingsAdapterListener {

    @Inject lateinit var chatManager: ChatManager
    @Inject lateinit var imageLoader: ImageUrlBuilder
    @Inject lateinit var shortcutManager: HypeShortcutManager
    @Inject lateinit var userManager: UserManager
    @Inject lateinit var navigation: Any
    @Inject lateinit var chatAvatarEditorFactory: ChatHeaderBinder.Factory
    @Inject lateinit var statsManager: StatsManager
    @Inject lateinit var accountProvider: AccountProvider

    /**
     * The view models below are created by the factory from viewModelFactoryProvider, which is
     * given this fragment, its arguments and the default factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = viewModelFactoryProvider.create(this, arguments, super.defaultViewModelProviderFactory)

    /** The navigation arguments, read once. */
    val argsLazy = lazy { Args(requireArguments()) }

    /**
     * Reading this before arguments are set throws through requireArguments, and a missing
     * "chatId" throws inside Args.
     */
    val chatId: String get() = argsLazy.value.chatId

    /** The one-to-one chat's user: its chat id is the user id. */
    val userId: String get() = chatId

    /**
     * These delegates are lazy and use defaultViewModelProviderFactory; settingsViewModel holds
     * the Lazy itself, not the view model.
     */
    val viewModel: ChatSettingsViewModel by viewModels()
    val viewModelAdmins: AdminListViewModel by viewModels()
    val actionsViewModel: ChatInviteViewModel by viewModels()
    val settingsViewModel = viewModels<SettingsChatDetailsViewModel>()

    /** The signed-in user's id; null until the account is known. */
    val currentUserId = MutableStateFlow<String?>(null)

    /** Picks and uploads the group picture. */
    val mucAvatarUi: ChatHeaderBinder by lazy { chatAvatarEditorFactory.create(this) }

    /**
     * One adapter instance lives as long as the fragment; createSettingsAdapter returns this same
     * instance.
     */
    private val settingsAdapter = ChatSettingsAdapter(this)

    /** The chat rows the member lists follow. */
    val chatDataSource = ChatDataSource()

    /**
     * It is an inner class so it can reach the injected chatManager, which means observe works
     * only after injection in onAttach.
     */
    inner class ChatDataSource {
        fun observe(chatId: String): Flow<ChatInfo?> = chatManager.observeChat(chatId)
    }

    fun getChatViewModel(): ChatSettingsViewModel = viewModel

    override fun onAttach(context: Context) {
        // Injection must come first: mucAvatarUi's lazy initializer reads chatAvatarEditorFactory,
        // which is unset until this call.
        AppComponentHolder.component().injectChatSettingsFragment(this)
        // The group picture's picker registers for its result here, before the fragment is created.
        mucAvatarUi
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val views = HypeChatSettingsFragmentBinding.bind(view)
        // The menu is added only while the view is at least RESUMED and is removed when the view
        // lifecycle ends.
        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)
        // The edit-name dialog answers under EDIT_NAME_REQUEST, the same key it is given as
        // "requestKey" when the menu opens it.
        childFragmentManager.setFragmentResultListener(EDIT_NAME_REQUEST, viewLifecycleOwner, CallbackDispatcher2(this, 0))
        // Keeps currentUserId equal to the account's id, and sets it back to null whenever the
        // account state is null.
        accountProvider.accountState.onEach { currentUserId.value = it?.id }.launchIn(viewLifecycleOwner.lifecycleScope)
        val chatColors = AppComponentHolder.component().parentComponent.chatColorsProvider.get()
        // Chat rows that are null are skipped, so the title and adapter keep their last values
        // until a row arrives.
        viewModel.chatFlow.onEach { chat ->
            if (chat != null) views.header.recyclerView.text = getChatTitle(chat.chat, chat.user, chat.mucUsers)
            // The notifications and theme row shows once the chat row is known.
            if (chat != null) {
                // For example, a GROUP chat has isMuc true and shows the separator, while a
                // ONE_ON_ONE chat hides it; the theme row is shown for every chat.
                settingsAdapter.state = ChatSettingsState(
                    chatColors.getChatColor(chatId),
                    NotificationsSetting.of(chat.chat.notifications),
                    isSeparatorVisible = chat.chat.type.isMuc,
                    isThemeVisible = true,
                )
                // The whole state object is replaced, so the adapter is told that everything
                // changed rather than a single row.
                settingsAdapter.notifyDataSetChanged()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        viewModelAdmins.uiActions.observeWithLifecycle(viewLifecycleOwner, ActionConsumer(this, 0))
        val inviteHandler = UiActionHandler(this, 0)
        actionsViewModel.uiActions.observeWithLifecycle(viewLifecycleOwner, UiActionListener { inviteHandler.onAction(it) })
        // setupViews runs in the view's lifecycle scope and is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch { setupViews(views) }
    }

    private val menuProvider = object : MenuProvider {
        private var menuJob: Job? = null

        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.hype_menu_chat_settings, menu)
            // onCreateMenu can run again when the menu is rebuilt; cancelling the old job stops it
            // from writing visibility into a menu that is no longer shown.
            menuJob?.cancel()
            // Each map entry pairs a menu item id with its visibility; ids that are not in this
            // menu are ignored by the safe call.
            menuJob = viewModel.menuState.map { it.visibilityMap }.onEach { visibility ->
                visibility.forEach { (id, visible) -> menu.findItem(id)?.isVisible = visible }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            when (menuItem.itemId) {
                R.id.action_change_group_name -> EditNameDialogFragment().apply {
                    arguments = Bundle().apply {
                        putString("title", getString(R.string.hype_change_group_name))
                        putString("requestKey", EDIT_NAME_REQUEST)
                    }
                }.show(childFragmentManager, null)
                R.id.action_change_group_picture -> mucAvatarUi.pickImage()
                R.id.action_change_permissions -> findNavController().navigate(
                    R.id.hype_action_chat_settings_to_change_permissions, Bundle().apply { putString("chatId", chatId) }
                )
                // The handler objects are bound to this fragment and run only when the user
                // presses OK.
                R.id.action_block_user -> confirm(R.string.hype_block_user_confirmation_title, DialogClickHandler(this@ChatSettingsFragment, 1))
                R.id.action_kick_user -> confirm(R.string.hype_kick_users_from_chat, DialogClickListener(this@ChatSettingsFragment, 0))
                R.id.action_leave_chat, R.id.action_leave_club -> confirm(R.string.hype_leave_chat_confirmation, DialogClickListener2(this@ChatSettingsFragment, 0))
                R.id.action_add_to_home_screen -> viewLifecycleOwner.lifecycleScope.launch {
                    shortcutManager.requestPinChatShortcut(chatId)
                }
                R.id.action_generate_invite_link -> actionsViewModel.shareInviteLink()
                R.id.action_add_contact -> userManager.requestUser(userId)
                R.id.action_delete_contact -> userManager.removeFriend(userId)
                R.id.action_report_abusive_user -> showAbuseReportConfirmation { userManager.reportAbusiveUser(userId) }
                R.id.action_join_club -> viewLifecycleOwner.lifecycleScope.launch {
                    // A null result from joinChat counts as a failed join and shows a long toast.
                    if (viewModel.joinChat() == null) showError(requireContext(), R.string.hype_join_chat_error)
                }
                else -> return false
            }
            // Reached only for items handled above; any other item returns false so other menu
            // providers can handle it.
            return true
        }
    }

    /**
     * The negative button has no listener, so pressing cancel only closes the dialog.
     */
    private fun confirm(title: Int, onConfirm: android.content.DialogInterface.OnClickListener) {
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setPositiveButton(android.R.string.ok, onConfirm)
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    fun createSettingsAdapter(isMuc: Boolean): ChatSettingsAdapter = settingsAdapter

    /** Opens the notification setting of this chat; the dialog sends `mute_notifications`. */
    override fun onNotificationsClick() {
        // The chat id is passed as the dialog's "chatId" argument.
        ChatNotificationsSettingsDialogFragment().apply {
            arguments = Bundle().apply { putString("chatId", chatId) }
        }.show(childFragmentManager, null)
    }

    override fun onThemeClick() {
        findNavController().navigate(HypeActionChatSettingsToThemeSelection(chatId))
    }

    fun openFullscreenAvatar() {
        findNavController().navigate(R.id.hype_action_chat_settings_to_fullscreen_avatar, Bundle().apply { putString("chatId", chatId) })
    }

    /** Opens the chat with this user from the chat the settings were opened from. */
    fun chatSettingsNavigate() {
        // The chat with the user is started before navigating to it.
        chatManager.startChatWithUser(userId)
        // The route also carries sourceChatId, the chat from which the settings were opened.
        findNavController().navigate(UserChatAction(userId, argsLazy.value.sourceChatId))
    }

    fun ChatDetailsBinding.showDetails(details: SettingsChatDetailsViewModel.UiState, context: Context) {
        ChatDetailsBinder(this, context).bind(details)
    }

    fun showError(context: Context, error: Int) {
        Toast.makeText(context, error, Toast.LENGTH_LONG).show()
    }

    /** Admin rows: a click on "add admins" opens the admin picker of this chat. */
    inner class AdminClickListener : AdminListAdapter.Listener {
        override fun onAddAdminsClick() {
            findNavController().navigate(HypeActionChatSettingsToAddAdminsArgs(chatId))
        }
    }

    class Args(bundle: Bundle) {
        /**
         * The double-bang operator throws if the bundle has no "chatId".
         */
        val chatId: String = bundle.getString("chatId")!!
        /**
         * A missing "sourceChatId" becomes an empty string instead of null.
         */
        val sourceChatId: String = bundle.getString("sourceChatId") ?: ""
    }

    companion object {
        /**
         * This key must match the "requestKey" given to EditNameDialogFragment, or the result
         * listener never fires.
         */
        const val EDIT_NAME_REQUEST = "chat-settings-edit-name"
    }
}
