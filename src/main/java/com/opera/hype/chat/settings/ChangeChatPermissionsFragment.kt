/*
 * Shows a chat's permissions as toggles and saves the edited set from a Done menu item. The view
 * model's permissions map feeds the list adapter as one item per entry. Each toggle records its
 * permission and new state in changedPermissions, which lives in the view model. Pressing Done
 * passes that map to SaveChangesSuspendLambda in the view model's scope. Results come back through
 * uiActions to ChatPermissionsObserver.
 */
package com.opera.hype.chat.settings

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.opera.app.sports.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import unnamed.AccountAwareFragment
import unnamed.AppComponentHolder
import unnamed.ChangeChatPermissionsBinding
import unnamed.ChatPermissionsObserver
import unnamed.observeWithLifecycle

class ChangeChatPermissionsFragment :
    AccountAwareFragment(R.layout.hype_chat_change_permissions_fragment) {

    private val viewModel: ChangeChatPermissionsFragmentViewModel by viewModels()

    override fun onAttach(context: Context) {
        AppComponentHolder.component().injectChangeChatPermissionsFragment(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as MenuHost).addMenuProvider(menuProvider, viewLifecycleOwner)

        val binding = ChangeChatPermissionsBinding.bind(view)

        val adapter = ChatPermissionsAdapter(
            object : ChatPermissionsAdapter.PermissionToggleListener {
                override fun onToggled(
                    item: ChatPermissionsAdapter.PermissionItem,
                    enabled: Boolean,
                ) {
                    // Adding a pair to a map replaces any earlier entry for the same permission,
                    // so only the last toggle counts: switching a permission off and then on
                    // leaves it mapped to true.
                    viewModel.changedPermissions.value = viewModel.changedPermissions.value + (item.permission to enabled)
                }
            }
        )
        binding.permissions.adapter = adapter

        viewModel.permissions.onEach { items ->
            adapter.submitList(items.map { ChatPermissionsAdapter.PermissionItem(it.key, it.value) })
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.uiActions.observeWithLifecycle(
            viewLifecycleOwner,
            ChatPermissionsObserver(view, this)
        )
    }

    /**
     * This is set up while the fragment is constructed, so it already exists when onViewCreated
     * registers it. Registering with viewLifecycleOwner removes it when the view is destroyed.
     */
    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.hype_change_permissions, menu)
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            if (menuItem.itemId == R.id.action_done) {
                // The view model's scope keeps the save running after the fragment's view goes
                // away. The map is read once here, so toggles made during the save are not
                // included.
                viewModel.viewModelScope.launch {
                    SaveChangesSuspendLambda(viewModel, viewModel.changedPermissions.value).invokeSuspend()
                }
                return true
            }
            // Returning false leaves any other menu item to the other menu handlers.
            return false
        }
    }
}
