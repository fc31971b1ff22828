/*
 * Hosts a chat screen: the base class inflates the layout, and this fragment then inflates a
 * toolbar from a stub, registers a menu provider tied to the view lifecycle, and tints the toolbar
 * to the chat colour unless the theme view model marks the chat as special. The chat content is a
 * ChatPanelHost child fragment, added once in prepareChatView with this fragment's arguments. The
 * menu shows chat settings for ordinary chats, and report and new-roulette entries when the chat
 * id contains "roulette". ChatActionsImpl carries out navigation to chats, images, rooms and GIFs
 * through the NavController of the fragment passed to it.
 */
package com.opera.hype.chat

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.graphics.ColorUtils
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.opera.app.sports.R
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import unnamed.AbuseReportDialogs
import unnamed.AppComponentHolder
import unnamed.ChatFragmentArgs
import unnamed.ChatFragmentBase
import unnamed.ChatRouletteViewModel
import unnamed.ChatToFullscreenGifAction
import unnamed.HypeChatFragmentBinding
import androidx.appcompat.view.ContextThemeWrapper
import unnamed.HypeToolbarBinding
import unnamed.MediaWithImage
import unnamed.OpenChatRoomAction
import unnamed.OpenChatSettingsAction
import unnamed.OpenImageAction
import unnamed.RouletteActionsViewModel
import unnamed.StatsManager
import unnamed.TenorGifMedia
import unnamed.Tooltip
import unnamed.UserManager
import unnamed.autoCleared
import unnamed.dismissTooltipAfterDelay
import unnamed.safeNavigate
import unnamed.startNewRoulette

class ChatFragment : ChatFragmentBase(R.layout.hype_chat_fragment) {
    interface ChatActions {
        fun openUserChat(fragment: Fragment, userId: String, sourceChatId: String)
        fun openUserChatFromSource(fragment: Fragment, userId: String, sourceChatId: String)
        fun openImage(fragment: Fragment, image: MediaWithImage)
        fun openChatRoom(fragment: Fragment, chatId: String)
        fun openGif(fragment: Fragment, gif: TenorGifMedia)

        /**
         * Each method navigates with the NavController of the fragment it is given, so the same
         * instance can serve any fragment inside a navigation graph.
         */
        class ChatActionsImpl(val chatManager: ChatManager) : ChatActions {
            override fun openUserChat(fragment: Fragment, userId: String, sourceChatId: String) {
                // The coroutine runs in the view lifecycle scope, so collection stops when the
                // view is destroyed; viewLifecycleOwner throws if no view exists when this is
                // called.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    chatManager.openChat(
                        userId = userId,
                        source = sourceChatId,
                    ).collect {
                        // Every chat the flow emits triggers its own navigation, so a flow that
                        // emits twice navigates twice.
                        val id = it.chatId
                        fragment.findNavController().safeNavigate(OpenChatSettingsAction(id, sourceChatId))
                    }
                }
            }

            // Has the same body as openUserChat: it opens the chat with the given source and then
            // goes to that chat's settings.
            override fun openUserChatFromSource(
                fragment: Fragment,
                userId: String,
                sourceChatId: String,
            ) {
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    chatManager.openChat(
                        userId = userId,
                        source = sourceChatId,
                    ).collect {
                        val id = it.chatId
                        fragment.findNavController().safeNavigate(OpenChatSettingsAction(id, sourceChatId))
                    }
                }
            }

            override fun openImage(fragment: Fragment, image: MediaWithImage) {
                fragment.findNavController().safeNavigate(OpenImageAction(image.media.id))
            }

            override fun openChatRoom(fragment: Fragment, chatId: String) {
                // The second argument of the room action is left null here.
                fragment.findNavController().safeNavigate(OpenChatRoomAction(chatId, null))
            }

            override fun openGif(fragment: Fragment, gif: TenorGifMedia) {
                fragment.findNavController().safeNavigate(ChatToFullscreenGifAction(gif.media.id))
            }
        }
    }

    private val themeViewModel: ChatThemeViewModel by viewModels()
    private val rouletteChatViewModel by navArgs<ChatFragmentArgs>()
    private val chatId: String by lazy { rouletteChatViewModel.chatId }
    /**
     * The check is case-sensitive and matches the substring anywhere in the id. It decides which
     * menu items onCreateMenu shows.
     */
    private val isRouletteChat: Boolean by lazy {
        chatId.contains("roulette")
    }

    /**
     * Because the property is auto-cleared with a callback, any tooltip still showing is dismissed
     * when the value is cleared.
     */
    internal var rouletteReportUserTooltip: Tooltip? by autoCleared { it?.dismiss() }

    private val rouletteViewModel: RouletteActionsViewModel by viewModels()

    @Inject
    lateinit var statsManager: StatsManager

    @Inject
    lateinit var userManager: UserManager

    private var binding: HypeChatFragmentBinding by autoCleared()
    private var toolbarBinding: HypeToolbarBinding by autoCleared()

    /**
     * Holds the pending tooltip-dismiss coroutine, so repeated taps leave only one timer running.
     */
    private var reportJob: Job? = null

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so statsManager and userManager are set before any
        // later lifecycle step can use them.
        AppComponentHolder.component().injectChatFragment(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The `!!` assumes the base class always returns a view. The menu provider is registered
        // with the view lifecycle owner, so it is removed when the view is destroyed.
        val view = super.onCreateView(inflater, container, savedInstanceState)!!
        (requireActivity() as MenuHost).addMenuProvider(menuProvider, viewLifecycleOwner)
        binding = HypeChatFragmentBinding.bind(view)

        binding.toolbarStub.apply {
            // The inflater must be set before inflate(). Chats that are not regular inflate the
            // toolbar under Hype_AppTheme so it takes that styling.
            layoutInflater = LayoutInflater.from(
                if (themeViewModel.isRegularChat) context
                else ContextThemeWrapper(context, R.style.Hype_AppTheme)
            )
            toolbarBinding = HypeToolbarBinding.bind(inflate())
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        // Rebuilding the options menu on each resume lets onCreateMenu refresh item visibility.
        activity?.invalidateOptionsMenu()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Special chats skip the colour flow and keep the toolbar's default look.
        if (!themeViewModel.isSpecialChat) {
            themeViewModel.chatColor
                .onEach { color ->
                    toolbarBinding.root.setBackgroundColor(color)
                    // Its words and menu icon in black or white, whichever stands out more on the colour.
                    val onColor = if (ColorUtils.calculateContrast(Color.WHITE, color) >= ColorUtils.calculateContrast(Color.BLACK, color)) Color.WHITE else Color.BLACK
                    // Ties go to white because of the >= check. For pure yellow, contrast is about
                    // 1.07 with white and about 19.6 with black, so the text turns black.
                    toolbarBinding.root.setTitleTextColor(onColor)
                    toolbarBinding.root.setSubtitleTextColor(onColor)
                    // overflowIcon can be null, and in that case no tint is applied.
                    toolbarBinding.root.overflowIcon?.setTint(onColor)
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    override fun prepareChatView() {
        // When the child fragment manager has restored the panel, for example after recreation,
        // this returns early so a second panel is not stacked on top.
        if (childFragmentManager.findFragmentById(R.id.chat_content_fragment) != null) {
            return
        }
        val panelFragment = ChatPanelHost().apply {
            // The panel gets the same arguments bundle, so it sees the same chat id as this
            // fragment.
            arguments = this@ChatFragment.arguments
        }
        childFragmentManager.commit {
            replace(R.id.chat_content_fragment, panelFragment)
        }
    }

    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.hype_menu_chat, menu)
            // Settings and the two roulette items are mutually exclusive, so exactly one of these
            // sets is visible.
            menu.findItem(R.id.action_open_chat_settings).isVisible = !isRouletteChat
            menu.findItem(R.id.action_report_abusive_user).isVisible = isRouletteChat
            menu.findItem(R.id.action_new_roulette).isVisible = isRouletteChat
        }
        override fun onPrepareMenu(menu: Menu) {}
        // Returning false for unknown items lets other menu providers or the activity handle them.
        override fun onMenuItemSelected(menuItem: MenuItem) = when (menuItem.itemId) {
            R.id.action_open_chat_settings -> {
                // Opening settings from the menu passes an empty source chat id.
                findNavController().safeNavigate(OpenChatSettingsAction(chatId, ""))
                true
            }
            R.id.action_report_abusive_user -> {
                // The flag is read once, at the moment of the tap, and it decides between the
                // confirmation dialog and the tooltip.
                val canReportMetric = rouletteViewModel.unreadCountAboveOne.value
                if (canReportMetric) {
                    // Clearing focus and hiding the keyboard keeps it from staying open over the
                    // dialog. windowToken is null when the view is not attached to a window.
                    view?.run {
                        clearFocus()
                        if (windowToken != null) {
                            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                                .hideSoftInputFromWindow(windowToken, 0)
                        }
                    }
                    // On confirmation, the report uses chatId before the user leaves the roulette
                    // and this screen is popped.
                    AbuseReportDialogs.createUserReportConfirmationDialog(this@ChatFragment) {
                        userManager.reportAbusiveUser(chatId)
                        rouletteViewModel.leaveRoulette()
                        findNavController().navigateUp()
                    }
                } else {
                    // Reporting is not allowed yet: point the user at the menu item with a tooltip instead
                    rouletteReportUserTooltip?.dismiss()
                    // The tooltip anchors to the view whose id matches the menu item. If no such
                    // view is found in the fragment's view, no tooltip is shown and the tap is
                    // still consumed.
                    view?.findViewById<View>(menuItem.itemId)?.let { anchor ->
                        val context = requireContext()
                        rouletteReportUserTooltip = Tooltip.TooltipBuilder(context).apply {
                            withText(R.string.hype_roulette_cannot_report_user_tooltip)
                            withCardWidth(R.dimen.hype_roulette_tooltip_width)
                            withGravity(Gravity.BOTTOM)
                            arrowWidth = context.resources
                                .getDimensionPixelSize(R.dimen.hype_roulette_tooltip_arrow_width)
                            arrowHeight = context.resources
                                .getDimensionPixelSize(R.dimen.hype_roulette_tooltip_arrow_height)
                        }.build()
                        rouletteReportUserTooltip?.show(anchor, 0, 0)

                        // Cancelling the earlier dismiss coroutine keeps only one timer running at
                        // a time.
                        reportJob?.cancel()
                        reportJob = viewLifecycleOwner.lifecycleScope.launch {
                            dismissTooltipAfterDelay(this@ChatFragment)
                        }
                    }
                }
                // Both branches consume the click, whether a dialog or a tooltip was shown.
                true
            }
            R.id.action_new_roulette -> {
                // The event is tracked before a new roulette starts, and no extra argument is
                // passed.
                statsManager.track(ChatRouletteViewModel.UserReportEventType.New)
                startNewRoulette(this@ChatFragment, rouletteViewModel, null)
                true
            }
            else -> false
        }
        override fun onMenuClosed(menu: Menu) {}
    }
}
