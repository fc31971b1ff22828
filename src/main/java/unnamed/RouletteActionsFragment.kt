/*
 * Screen with the leave and befriend actions of a roulette chat. Injection happens in onAttach,
 * and the view wiring in onViewCreated, where view-model flows are collected for the view
 * lifecycle. Friend request state enables the befriend button; a confirmed request cancels the
 * roulette job and moves to the friend's chat. An incoming-request flag opens a confirm dialog,
 * chat type shows or hides actions, and a roulette-possible flag activates the button. A UserName
 * UI action pops this screen and opens a new match.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.edit
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.opera.app.sports.R
import com.opera.hype.chat.ChatInfo
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class RouletteActionsFragment : BaseInjectedFragment(R.layout.hype_roulette_actions_fragment) {

    companion object

    @Inject
    lateinit var statsManager: StatsManager

    @Inject
    lateinit var dependency: FragmentDependency

    internal val viewModel: RouletteActionsViewModel by viewModels()
    /**
     * autoCleared runs these lambdas on release, dismissing any dialog or tooltip still open.
     */
    private var friendRequestDialog: AlertDialog? by autoCleared { it?.dismiss() }
    internal var befriendTooltip: Tooltip? by autoCleared { it?.dismiss() }
    internal var tooltipJob: Job? = null

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so statsManager and dependency are set before any
        // view work uses them.
        AppComponentHolder.component().inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = HypeRouletteActionsFragmentBinding.bind(view)
        binding.actionLeave.setOnClickListener { findNavController().popBackStack() }
        binding.actionBefriend.setOnClickListener {
            // Clicks act only while the button is activated, which follows roulettePossible;
            // whether it is enabled comes from the request state instead.
            if (binding.actionBefriend.isActivated) {
                viewModel.befriend()
            }
        }
        viewModel.incomingRequestState.onEach {
            // Enabled only when no request exists or the last one failed; any other outcome
            // disables it.
            binding.actionBefriend.isEnabled = it == null || it.outcome == FriendRequestStatus.Outcome.FAILED
            if (it != null && it.outcome == FriendRequestStatus.Outcome.CONFIRMED) {
                // Cancelled first so the roulette job does not keep running once this chat is
                // left.
                viewModel.getRouletteJob().cancel()
                val chatId = it.resolvedUserId
                // Without a resolved user id there is no chat to open, so the screen only pops
                // back.
                if (chatId == null) {
                    findNavController().popBackStack()
                } else {
                    statsManager.track(StatsEvent.Roulette.FriendRequestConfirmed)
                    showSnackbar(R.string.hype_roulette_friends_message)
                    // The roulette chat is left for the friend's one-on-one chat.
                    findNavController().run {
                        popBackStack()
                        safeNavigate(ChatListFragmentDirections.OpenChat(chatId))
                    }
                }
            }

        }.launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.showIncomingFriendRequestDialog.onEach {
            // Skips false values and an already showing dialog, so repeated true emissions never
            // stack dialogs.
            if (!it || friendRequestDialog?.isShowing == true) return@onEach
            val context = requireContext()
            // Stored in the auto-cleared field so a dialog still open is dismissed on release; the
            // cancel button only closes it.
            friendRequestDialog = AlertDialog.Builder(context)
                .setMessage(R.string.hype_roulette_friend_request_message)
                .setPositiveButton(R.string.hype_roulette_friend_request_accept) { _, _ -> viewModel.befriend() }
                .setNegativeButton(R.string.hype_cancel, null)
                .show()
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.chatTypeFlow.onEach { chatType ->
            val hideActions =
                chatType == null || chatType == ChatInfo.ChatInputAccessMode.READ_ONLY

            binding.actionBefriend.visibility =
                if (hideActions) View.GONE else View.VISIBLE
            binding.actionsSeparator.visibility =
                if (hideActions) View.GONE else View.VISIBLE
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.roulettePossible
            .onEach { binding.actionBefriend.isActivated = it }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Every view creation writes the roulette-visited flag into the UI preferences.
        viewModel.uiPrefs.preferences.edit {
            putBoolean("roulette-visited", true)
        }

        // The partner left (the chat turned read-only): on to a new match, naming who left.
        viewModel.uiActions.observeWithLifecycle(viewLifecycleOwner, UiActionListener { action ->
            if (action is RouletteActionsViewModel.Action.UserName) {
                findNavController().run {
                    // Popping before navigating lets the new match replace this screen instead of
                    // stacking on top of it.
                    popBackStack()
                    safeNavigate(ToNewRouletteAction(action.userName))
                }
            }
        })


    }


    /** On to a new roulette match, naming [userName] as the partner who left. */
    internal fun openChat(viewModel: RouletteActionsViewModel, userName: String?) {
        // Same pop-then-navigate steps as the UserName handler in onViewCreated; a null userName
        // is passed on as is.
        findNavController().run {
            popBackStack()
            safeNavigate(ToNewRouletteAction(userName))
        }
    }
}
