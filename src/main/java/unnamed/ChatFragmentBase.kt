/*
 * Base fragment for chat screens that closes itself when the chat type is unsupported or the chat
 * can't be found. onViewCreated feeds three view-model flows (status, non-null avatar, badge
 * visibility) into updaters on the toolbar logo, collected only while the view exists. Once the
 * chat exists and the fragment is started, the subclass hooks run: prepareChatView first, then
 * onStarted.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.navigation.fragment.findNavController
import com.opera.app.sports.R
import com.opera.hype.chat.ChatColorPalette
import com.opera.hype.chat.ChatFragmentBaseViewModel
import com.opera.hype.chat.ChatManager
import com.opera.hype.chat.ensureChatExists
import com.opera.hype.chat.isChatTypeSupported
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

abstract class ChatFragmentBase(layoutId: Int) : BaseShareFragment(
    layoutId,
    ToolbarConfig(setOf(R.id.hypeMainFragment, R.id.hypeOnboardingFragment))
) {
    /**
     * Created through viewModels(), which uses the overridden defaultViewModelProviderFactory
     * below, so this view model receives the screen's arguments.
     */
    val chatViewModel: ChatFragmentBaseViewModel by viewModels()

    /** The chat component's view models, with this screen's arguments (the chat id) as their saved state. */
    override val defaultViewModelProviderFactory: androidx.lifecycle.ViewModelProvider.Factory
        get() = viewModelFactoryProvider.create(this, arguments, super.defaultViewModelProviderFactory)

    /**
     * Must be assigned before first use; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var chatManager: ChatManager

    lateinit var imageLoader: ImageUrlBuilder

    // Calls onStarted once the fragment is started; leaves the screen if the chat can't be found
    final override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        ensureChatExists({
            // withStarted waits until the lifecycle is at least STARTED and runs its block then,
            // so prepareChatView always precedes onStarted.
            withStarted {
                prepareChatView()
                onStarted()
            }
        }) {
            Logger.forTag("ChatFragmentBase").error("Couldn't find chat: " + chatViewModel.chatId)
            // If the fragment is no longer attached, activity is null and the toast is skipped,
            // but the back-stack pop still happens.
            activity?.let { Toast.makeText(it, R.string.hype_couldnot_find_requested_chat, Toast.LENGTH_LONG).show() }
            findNavController().popBackStack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var flowStatusUpdater = StatusUpdater(this)
        // Collection is tied to the view lifecycle scope, so it stops when the view is destroyed
        // and a re-created view starts new collectors instead of adding to old ones.
        chatViewModel.statusFlow.onEach(flowStatusUpdater::update)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The !! throws if a subclass layout has no toolbar_logo view.
        val chatBinding = ToolbarLogoBinding.bind(view.findViewById<View>(R.id.toolbar_logo)!!)
        chatBinding.root.setVisibility(View.VISIBLE)

        // Null avatar values are dropped, so the avatar updater only receives non-null values.
        val s = FilterNotNullFlow(chatViewModel.chatAvatar)
        s.onEach(AvatarUpdater(chatBinding)::update)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        var v = VerifiedBadgeUpdater(chatBinding)
        chatViewModel.badgeVisibility.onEach(v::update)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    open fun onStarted() {
    }

    /** Override to put the chat's content in place; runs, like [onStarted], once the chat exists. */
    open fun prepareChatView() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (!isChatTypeSupported()) {
            findNavController().popBackStack()
        }
    }
    lateinit var chatColors: ChatColorPalette

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
