/*
 * Lets the user pick contacts, either to create a new chat or to invite them into an existing one.
 * Which of the two it does depends on whether the navigation argument chatId is null. Once the
 * view exists, it sets the action bar title and adds an invite button and a selected-count label
 * to the toolbar. It then ties both to the view model's flows for as long as the view lives.
 * Clicks on the button are routed through ClickDispatcher3 with this fragment as its target.
 */
package com.opera.hype.chat

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.opera.app.sports.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.AppComponentHolder
import unnamed.BasePickUsersFragment
import unnamed.ClickDispatcher3
import unnamed.InviteButtonBinding
import unnamed.InviteToChatArgs
import unnamed.SelectedUsersObserver
import unnamed.observeWithLifecycle

class InviteToChatFragment : BasePickUsersFragment<InviteToChatViewModel>() {

    /** Read by the invite button's click handler (ClickDispatcher3). */
    internal val vm = viewModels<InviteToChatViewModel>()
    /**
     * Delegating to vm means the dispatcher and this fragment resolve the same view model
     * instance.
     */
    private val inviteViewModel: InviteToChatViewModel by vm
    private val sharedViewModel: InviteToChatArgs by navArgs()

    private var inviteButton: Button? = null
    private var selectedCountView: TextView? = null

    override fun onAttach(context: Context) {
        AppComponentHolder.component().injectInviteToChatFragment(this)
        super.onAttach(context)
    }

    override fun onDestroyView() {
        // The fragment can outlive its view, so these references are dropped here to avoid holding
        // the destroyed view hierarchy.
        inviteButton = null
        selectedCountView = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val topLevelActivity = activity as? AppCompatActivity
        topLevelActivity?.supportActionBar?.apply {
            setTitle(
                    if (sharedViewModel.chatId == null) {
                        R.string.hype_create_new_chat_title
                    } else {
                        R.string.hype_contacts
                    }
            )
        }

        val actionBinding = bindings.toolbarContainer
        inviteViewModel.selectedUserIds.observeWithLifecycle(
                viewLifecycleOwner, SelectedUsersObserver(this)
        )

        // Add the invite button to the toolbar
        val buttonBinding = InviteButtonBinding.inflate(
                LayoutInflater.from(requireContext()),
                null,
                false
        )
        // The binding was inflated without a parent, so the toolbar supplies the WRAP_CONTENT
        // layout params when it attaches the root.
        actionBinding.toolbar.addView(
                buttonBinding.root,
                WRAP_CONTENT,
                WRAP_CONTENT
        )

        inviteButton = buttonBinding.inviteToChatButton.apply {
            setText(getString(if (sharedViewModel.chatId == null) {
                R.string.hype_create_new_chat_button
            } else {
                R.string.hype_invite_to_chat_button
            }))
            setOnClickListener(ClickDispatcher3(this@InviteToChatFragment, 24))
        }
        selectedCountView = buttonBinding.numberOfSelectedUsers

        // The button's enabled state mirrors hasSelectedUsersFlow. Both collectors are cancelled
        // when the view lifecycle ends, so they never touch views after the references are
        // cleared.
        inviteViewModel.hasSelectedUsersFlow.onEach {
            inviteButton?.isEnabled = it
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        inviteViewModel.selectedCountFlow.onEach {
            selectedCountView?.text = it.toString()
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override val viewModel: InviteToChatViewModel
        get() = inviteViewModel

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
