/*
 * Lets the user pick chat members and adds the chosen ones as admins, on top of the shared
 * pick-users screen. A button placed in the toolbar sends the ids of the view model's selected
 * users to addAdmins. The view model answers on its events flow: NoError pops this screen, and
 * ShowErrorMessage shows a translated snackbar. The button's enabled state follows
 * isAddButtonEnabled.
 */
package com.opera.hype.chat.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import unnamed.AppComponentHolder
import unnamed.BasePickUsersFragment
import unnamed.ChooseAdminsButtonBinding

class AddChatAdminsFragment : BasePickUsersFragment<AddChatAdminsViewModel>() {

    public override val viewModel: AddChatAdminsViewModel by viewModels()

    /**
     * Injection runs before super.onAttach, so dependencies are in place before the base class
     * starts using them.
     */
    override fun onAttach(context: Context) {
        AppComponentHolder.component().injectAddChatAdminsFragment(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.events.onEach { event ->
            when (event) {
                is AddChatAdminsViewModel.AddChatAdminsEvent.NoError -> findNavController().popBackStack()
                is AddChatAdminsViewModel.AddChatAdminsEvent.ShowErrorMessage ->
                    Snackbar.make(view, event.message.translate(view.context), Snackbar.LENGTH_SHORT).show()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // The add button is placed in the end container of the toolbar
        val toolbarBinding = bindings.toolbarContainer
        // Passing true attaches the inflated button to endContainer at once, so no separate
        // addView call is needed.
        val buttonBinding = ChooseAdminsButtonBinding.inflate(
            LayoutInflater.from(toolbarBinding.root.context),
            toolbarBinding.endContainer,
            true
        )
        buttonBinding.root.setOnClickListener { viewModel.addAdmins(viewModel.selectedUsers.value.map { it.id }) }
        // Both collections run in the view lifecycle scope, so they stop when the view is
        // destroyed and start again with a new view.
        viewModel.isAddButtonEnabled.onEach { buttonBinding.root.isEnabled = it }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
