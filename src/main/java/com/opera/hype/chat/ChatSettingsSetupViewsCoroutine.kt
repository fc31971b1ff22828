/*
 * Builds the chat settings screen once the chat is known, as a suspending extension on the
 * fragment. It waits for the first non-null chat, reads its type once, and picks the list adapter
 * from it. It starts flow collections on the view lifecycle scope that push data into the
 * adapters, the details header and the FAB. Because the type is read only once, a later change of
 * chat type does not rebuild the list.
 */
package com.opera.hype.chat

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.AdminListAdapter
import unnamed.ChatMembersSource
import unnamed.HypeChatSettingsFragmentBinding
import unnamed.UiActionListener
import unnamed.observeWithLifecycle

suspend fun ChatSettingsFragment.setupViews(views: HypeChatSettingsFragmentBinding) {
        // Suspends until chatFlow emits a non-null chat, so the caller must run this from a
        // coroutine that outlives that wait.
        val chat = viewModel.chatFlow.filterNotNull().first()
        val type = chat.chat.chatType
        val isMuc = type.isMuc
        val isGroup = type.isGroup

        // Shared between the admin list and the invite list of a group chat
        val adminsLoaded = MutableStateFlow(false)

        views.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)

            // Group is tested before MUC, so a type that is both gets the admin and invite lists,
            // not the member list. Any other chat gets only the settings rows.
            adapter = when {
                isGroup -> {
                    // Rows are stacked in order: settings, then admins, then invites.
                    ConcatAdapter(
                        createSettingsAdapter(isMuc),
                        AdminListAdapter(imageLoader, this@setupViews.AdminClickListener()).also { admins ->
                            viewModelAdmins.adminList.onEach { list ->
                                admins.submitList(list)
                                // Set after submitList, so the invite list sees loaded as true
                                // only once the admin list has received a list.
                                adminsLoaded.value = true
                            }.launchIn(viewLifecycleOwner.lifecycleScope)
                        },
                        InviteListAdapter(
                            requireContext(),
                            imageLoader,
                            ChatSettingsCallbacks(this@setupViews)
                        ).also { invite ->
                            combine(
                                viewModelAdmins.chatMembers,
                                viewModelAdmins.adminList,
                                chatDataSource.observe(chatId),
                                adminsLoaded
                            ) { members, adminList, chatInfo, loaded ->
                                invite.update(members, adminList, chatInfo, loaded)
                            }.launchIn(viewLifecycleOwner.lifecycleScope)
                        }
                    )
                }
                // A MUC that is not a group shows settings plus a member list fed from the chat's
                // members and the observed chat info.
                isMuc -> {
                    ConcatAdapter(
                        createSettingsAdapter(isMuc),
                        ChatMembersAdapter(imageLoader, ChatSettingsMembersListener(this@setupViews)).also { members ->
                            combine(
                                ChatMembersSource(viewModel.chatFlow),
                                chatDataSource.observe(chatId)
                            ) { memberList, chatInfo ->
                                members.update(memberList, chatInfo)
                            }.launchIn(viewLifecycleOwner.lifecycleScope)
                        }
                    )
                }
                else -> {
                    createSettingsAdapter(isMuc)
                }
            }
        }

        // avatarView may be null, and then no fullscreen click handler is attached.
        with (mucAvatarUi) {
            avatarView?.setOnClickListener { openFullscreenAvatar() }
        }

        // The details header is shown for non-MUC chats and for group chats. For a MUC that is not
        // a group, the header's visibility is left as the layout sets it.
        if (!isMuc || isGroup) {
            views.header.chatDetails.root.visibility = View.VISIBLE
            views.header.chatDetails.run {
                // The details view model is read once, and the click handler, details flow and
                // error stream all use that same instance.
                val detailsModel = settingsViewModel.value
                val context = root.context
                clickable.setOnClickListener { detailsModel.onChatDetailsClicked() }
                // showDetails runs on every emission and stops when the view lifecycle ends.
                detailsModel.details.onEach { details ->
                    showDetails(details, context)
                }.launchIn(this@setupViews.viewLifecycleOwner.lifecycleScope)
                detailsModel.errors.observeWithLifecycle(viewLifecycleOwner, UiActionListener { error ->
                    showError(context, error)
                })
            }
        }

        // The FAB is managed only for non-MUC chats.
        if (!isMuc) {
            accountProvider.accountState.onEach { me ->
                views.fab.apply {
                    // The FAB is shown only when an account with a non-blank id exists and
                    // sourceChatId is non-empty and differs from this chat. For example, chatId
                    // "a" with sourceChatId "b" while signed in shows it, but sourceChatId "a"
                    // hides it.
                    visibility = if (me != null && !me.id.isNullOrBlank() && chatId != argsLazy.value.sourceChatId &&
                        argsLazy.value.sourceChatId.isNotEmpty()
                    ) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)

            // The listener is always attached. Visibility alone decides whether it can be tapped.
            views.fab.setOnClickListener {
                chatSettingsNavigate()
            }
        }
    }
