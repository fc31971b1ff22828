/*
 * Hosts a chat screen. It inflates the chat layout, checks that each required child view exists
 * and builds a binding from them. In onCreateView it collects four flows on the view lifecycle
 * scope: selected messages, sticker preview state, sticker save state and the chat with its
 * participants. It reacts by moving views with constraint transitions and fades, and by reporting
 * a stats event the first time a chat id is seen. onViewCreated wires the sticker clicks, the
 * actions list and the banner. onViewStateRestored restores the last tracked chat id from the
 * saved bundle, then adds the messages and input child fragments once the fragment is started.
 */
package com.opera.hype.chat

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.recyclerview.widget.RecyclerView
import com.opera.app.sports.R
import com.opera.hype.HypePreferences
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import unnamed.AccountProvider
import unnamed.BaseInjectedFragment
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import androidx.viewbinding.ViewBindings
import unnamed.ChatContentBinding
import unnamed.ChatFragmentArgs
import unnamed.ChatNavigator
import unnamed.ImageUrlBuilder
import unnamed.LazyNavArgs
import unnamed.RouletteActionsFragment
import unnamed.ShowActionsFragmentBlock
import unnamed.StatsEvent
import unnamed.StatsEvent.ChatType
import com.opera.hype.chat.ChatType as ChatMode
import unnamed.StatsManager
import unnamed.BlockUserActionsFragment
import unnamed.accountViewModels
import unnamed.autoCleared
import unnamed.chatReplyViewModels
import unnamed.chatViewModel
import unnamed.chatInputViewModels
import unnamed.filterFirstMessage
import unnamed.stickerPreviewViewModels
import unnamed.AppComponentHolder

open class ChatPanelHost : BaseInjectedFragment(R.layout.hype_chat_content) {
    /**
     * Reads the navigation arguments only on first use and throws IllegalStateException when the
     * fragment has no arguments bundle.
     */
    private val chatArgsDelegate = LazyNavArgs(ChatFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }
    /**
     * Read once from the arguments. It is passed to the child fragments, and createActionsFragment
     * also passes it to the user actions fragment as the user id.
     */
    private val chatId: String by lazy { chatArgsDelegate.value.chatId }
    /**
     * Assigned in onCreateView before any collector or click listener that reads it is registered.
     */
    var binding: ChatContentBinding by autoCleared()
    private val sharedViewModel: ChatReplyViewModel by chatReplyViewModels()
    private val stickerViewModel: StickerPreviewViewModel by stickerPreviewViewModels()

    private val accountViewModel by accountViewModels()
    private val selectionViewModel: ChatViewModel by chatViewModel()
    val viewModel: ChatInputViewModel by chatInputViewModels()

    /**
     * Unlike the delegates above, this uses the plain androidx viewModels(), so it is scoped to
     * this fragment.
     */
    private val chatActionsViewModel: ChatActionsViewModel by viewModels()
    private val chatViewModel: ChatFragmentBaseViewModel by chatViewModels()

    @Inject lateinit var accountProvider: AccountProvider
    @Inject lateinit var imageLoader: ImageUrlBuilder
    @Inject lateinit var navigator: ChatNavigator
    @Inject lateinit var prefs: HypePreferences
    @Inject lateinit var chatEnterTracker: ChatEnterTracker

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so every @Inject field is set before any later
        // lifecycle callback uses it.
        AppComponentHolder.component().injectChatPanelHost(this)
        super.onAttach(context)
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated with attachToRoot false, because the fragment returns this view itself through
        // binding.root.
        val view = inflater.inflate(R.layout.hype_chat_content, container, false)

        // Every view of the layout is required; a missing one fails with its resource name.
        fun requireChild(id: Int): View = ViewBindings.findChildViewById<View>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        requireChild(R.id.chat_actions_fragment)
        val chatMessagesFragmentContainer = requireChild(R.id.chat_fragment) as FragmentContainerView
        val chatInputFragmentContainer = requireChild(R.id.chat_input_fragment) as FragmentContainerView
        requireChild(R.id.contextMenu)
        val hypeTeamMemberBanner = requireChild(R.id.hype_team_member_banner) as FrameLayout
        val mentionSuggestions = requireChild(R.id.mention_suggestions) as RecyclerView
        val pinnedMessageBar = requireChild(R.id.pinned_message_bar) as ConstraintLayout
        requireChild(R.id.pinned_message_icon)
        requireChild(R.id.pinned_message_label)
        val pinnedMessageText = requireChild(R.id.pinned_message_text) as TextView
        val stickerBackground = requireChild(R.id.stickerBackground)
        val stickerPreview = requireChild(R.id.stickerPreview) as ImageView
        val stickerSaveButton = requireChild(R.id.stickerSaveButton) as Button

        // The root is cast to ConstraintLayout because createConstraintSet clones it and
        // applyTransition applies constraints to it.
        binding = ChatContentBinding(
            view as ConstraintLayout,
            chatMessagesFragmentContainer,
            chatInputFragmentContainer,
            hypeTeamMemberBanner,
            mentionSuggestions,
            pinnedMessageBar,
            pinnedMessageText,
            stickerBackground,
            stickerPreview,
            stickerSaveButton,
        )

        // The user id is read once per view creation, so a later change in prefs does not affect
        // this collector.
        val userId = prefs.user
        // A non-empty selection where filterFirstMessage finds a match pins the context menu to
        // the bottom edge; any other case, including null or empty, pins it to the top.
        selectionViewModel.selectedMessages.onEach { messages ->
            val constraints = createConstraintSet()
            if (!messages.isNullOrEmpty() && filterFirstMessage(userId, messages) != null) {
                constraints.connect(
                    R.id.contextMenu,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM,
                )
                // The opposite edge is cleared so the menu keeps only one vertical constraint;
                // with both edges set, ConstraintLayout would centre it.
                constraints.clear(R.id.contextMenu, ConstraintSet.TOP)
            } else {
                constraints.connect(
                    R.id.contextMenu,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP,
                )
                constraints.clear(R.id.contextMenu, ConstraintSet.BOTTOM)
            }
            applyTransition(constraints)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // A non-null sticker fades the background and preview in, and null fades both out.
        stickerViewModel.previewState.onEach { sticker ->
            if (sticker != null) {
                viewLifecycleOwner.lifecycleScope.launch {
                    fadeIn(binding.stickerBackground)
                    fadeIn(binding.stickerPreview)
                }
            } else {
                fadeOutPreview()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // HIDDEN parks the button offscreen. UNSAVED and SAVED both attach it below the preview
        // and differ only in label and activated state.
        stickerViewModel.saveState.onEach { state ->
            val constraints = createConstraintSet()
            when (state) {
                StickerPreviewViewModel.SaveState.HIDDEN -> {
                    // Moves the button below the bottom edge of the screen.
                    constraints.clear(R.id.stickerSaveButton, ConstraintSet.TOP)
                    constraints.connect(
                        R.id.stickerSaveButton,
                        ConstraintSet.TOP,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM,
                    )
                    applyTransition(constraints)
                    // The activated flag is reset so a button shown as saved earlier does not keep
                    // that look.
                    binding.stickerSaveButton.isActivated = false
                }

                StickerPreviewViewModel.SaveState.UNSAVED -> {
                    constraints.clear(R.id.stickerSaveButton, ConstraintSet.TOP)
                    constraints.connect(
                        R.id.stickerSaveButton,
                        ConstraintSet.TOP,
                        R.id.stickerPreview,
                        ConstraintSet.BOTTOM,
                    )
                    applyTransition(constraints)
                    binding.stickerSaveButton.setText(R.string.hype_chat_save_sticker)
                    binding.stickerSaveButton.isActivated = false
                }

                StickerPreviewViewModel.SaveState.SAVED -> {
                    constraints.clear(R.id.stickerSaveButton, ConstraintSet.TOP)
                    constraints.connect(
                        R.id.stickerSaveButton,
                        ConstraintSet.TOP,
                        R.id.stickerPreview,
                        ConstraintSet.BOTTOM,
                    )
                    applyTransition(constraints)
                    binding.stickerSaveButton.setText(R.string.hype_chat_sticker_saved)
                    binding.stickerSaveButton.isActivated = true
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // Null emissions are dropped, so nothing is shown or reported until the chat has loaded.
        chatViewModel.chatWithParticipants.filterNotNull().onEach { chatWithParticipants ->
            val chat = chatWithParticipants.chat
            // A null club image or a null pinned message both hide the bar outside discussion and
            // board chats.
            val pinnedMessage = chat.clubImage?.pinnedMessage
            // Discussion and board chats never show a pinned message.
            val isBoardOrDiscussion = chat.chatId.startsWith("Di") || chat.chatId.startsWith("Bo")
            if (isBoardOrDiscussion) {
                binding.pinnedMessageBar.isVisible = false
                binding.pinnedMessageText.text = null
            } else {
                binding.pinnedMessageBar.isVisible = pinnedMessage != null
                binding.pinnedMessageText.text = pinnedMessage
                // The click listener is set again on every emission that reaches this branch.
                binding.pinnedMessageBar.setOnClickListener { chatViewModel.onPinnedClick() }
            }

            // An entry is reported only when the chat id differs from the last one recorded. For
            // example, three emissions for the same chat give one event, and switching to another
            // chat gives a second.
            chatEnterTracker.run {
                if (lastChatId != chat.chatId) {
                    lastChatId = chat.chatId
                    statsManager.track(
                        StatsEvent.ChatEvent.Entered(
                            when (chat.type) {
                                // UNKNOWN leaves the whole collector call before any event is
                                // tracked. lastChatId is already updated at this point, so a later
                                // emission of the same chat is not reported either.
                                ChatMode.UNKNOWN -> return@onEach
                                ChatMode.GROUP -> ChatType.MULTI_USER
                                ChatMode.ONE_ON_ONE -> when {
                                    // A one-on-one chat counts as BOT only when the peer exists
                                    // and is a bot; a missing peer counts as FRIEND.
                                    chatWithParticipants.peer()?.isBot == true -> ChatType.BOT
                                    else -> ChatType.FRIEND
                                }
                                ChatMode.ROULETTE -> ChatType.ROULETTE
                                ChatMode.CLUB -> ChatType.CLUB
                                ChatMode.CHANNEL -> ChatType.CHANNEL
                                ChatMode.LIVE -> ChatType.LIVE
                                ChatMode.DISCUSSION -> ChatType.DISCUSSION
                                ChatMode.BOARD -> ChatType.BOARD
                            },
                        ),
                    )
                    // The club event is keyed on the id prefix, not on chat.type, and is sent in
                    // addition to the chat event above.
                    if (chat.chatId.startsWith("Cl")) {
                        statsManager.track(StatsEvent.ClubEvent.Entered(chat.chatId))
                    }
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        return binding.root
    }

    final override fun onResume() {
        super.onResume()
        // Asks the host activity to rebuild its options menu each time this fragment resumes.
        activity?.invalidateOptionsMenu()
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored so that onViewStateRestored can restore it after recreation. A null id is stored
        // as null.
        outState.putString(KEY_LAST_CHAT_ID, chatEnterTracker.lastChatId)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.stickerBackground.setOnClickListener {
            stickerViewModel.hidePreview()
        }
        binding.stickerSaveButton.setOnClickListener {
            stickerViewModel.saveSticker()
        }

        chatActionsViewModel.items.onEach { actions ->
            // The tag lets a later NONE find the actions fragment and remove it.
            lifecycle.withStarted(ShowActionsFragmentBlock(this@ChatPanelHost, actions))
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        chatActionsViewModel.isHypeTeamMemberBanner.onEach {
            binding.hypeTeamMemberBanner.isVisible = it
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The tracker id is overwritten on each restore; with no saved state it becomes null, so
        // the next chat emission is reported.
        chatEnterTracker.lastChatId = savedInstanceState?.getString(KEY_LAST_CHAT_ID)
        viewLifecycleOwner.lifecycleScope.launch {
            // Committing a fragment transaction after state is saved throws, so adding the
            // children is skipped in that case.
            if (childFragmentManager.isStateSaved) return@launch
            // The children are added only once the lifecycle reaches STARTED.
            lifecycle.withStarted {
                addChildFragments()
            }
        }
    }

    /**
     * Maps the action kind to a fragment, or null for NONE. Both fragments receive the same
     * chatId, under the keys "chatId" and "userId" respectively.
     */
    internal fun createActionsFragment(actions: ChatActionsViewModel.Actions): Fragment? = when (actions) {
        ChatActionsViewModel.Actions.ROULETTE -> RouletteActionsFragment().also {
            it.arguments = Bundle().apply { putString("chatId", chatId) }
        }

        ChatActionsViewModel.Actions.USER -> BlockUserActionsFragment().also {
            it.arguments = Bundle().apply { putString("userId", chatId) }
        }

        ChatActionsViewModel.Actions.NONE -> null
    }

    /**
     * Starts from a copy of the root's current constraints, so each change builds on the layout as
     * it is now.
     */
    private fun createConstraintSet(): ConstraintSet {
        val constraints = ConstraintSet()
        constraints.clone(binding.root)
        return constraints
    }

    /**
     * beginDelayedTransition must run before applyTo so the 200 ms ChangeBounds captures the old
     * bounds and animates to the new ones.
     */
    private fun applyTransition(constraints: ConstraintSet) {
        val transition = ChangeBounds()
        transition.duration = 200L
        transition.interpolator = AccelerateDecelerateInterpolator()
        TransitionManager.beginDelayedTransition(binding.root, transition)
        constraints.applyTo(binding.root)
    }

    /**
     * Both views end at alpha 0 and gone. fadeIn resets alpha before showing them again.
     */
    private fun fadeOutPreview() {
        val stickerPreview = binding.stickerPreview
        stickerPreview.animate().alpha(0f).setDuration(200L)
            .withEndAction { stickerPreview.isGone = true }.start()
        val stickerBackground = binding.stickerBackground
        stickerBackground.animate().alpha(0f).setDuration(200L)
            .withEndAction { stickerBackground.isGone = true }.start()
    }

    /**
     * Alpha is set to 0 first, so a view left at 0 by fadeOutPreview, or caught mid fade, always
     * animates from transparent. Visibility is turned on only when the animation starts.
     */
    private fun fadeIn(view: View) {
        view.alpha = 0f
        view.animate().alpha(1f).setDuration(200L).withStartAction {
            view.isVisible = true
        }.start()
    }

    private fun addChildFragments() {
        val fm = childFragmentManager
        // Both containers are filled together as soon as either of them is still empty.
        if (intArrayOf(R.id.chat_fragment, R.id.chat_input_fragment).any { fm.findFragmentById(it) == null }) {
            // The share item from the arguments goes only to the input fragment, under
            // "share-item".
            val shareItem = chatArgsDelegate.value.shareItem
            val chatInputFragment = ChatInputFragment().also {
                it.arguments = Bundle().apply {
                    putString("chatId", chatId)
                    putParcelable("share-item", shareItem)
                }
            }
            val chatFragment = ChatMessagesFragment().also {
                it.arguments = Bundle().apply { putString("chatId", chatId) }
            }
            // One transaction replaces both containers, so the two children always come from the
            // same chatId and appear together. If one container was already filled, its fragment
            // is replaced too.
            childFragmentManager.beginTransaction()
                .replace(R.id.chat_input_fragment, chatInputFragment)
                .replace(R.id.chat_fragment, chatFragment)
                .commit()
        }
    }

    /**
     * Holds the stats manager used for entry events and the last chat id that was reported, which
     * this host reads, saves and restores.
     */
    class ChatEnterTracker @Inject constructor(val statsManager: StatsManager) {
        var lastChatId: String? = null
    }

    private companion object {
        /**
         * Bundle key written in onSaveInstanceState and read back in onViewStateRestored.
         */
        const val KEY_LAST_CHAT_ID = "LAST_CHAT_ID"
        const val actionsFragmentTag = "actionsFragmentTag"
    }
}
