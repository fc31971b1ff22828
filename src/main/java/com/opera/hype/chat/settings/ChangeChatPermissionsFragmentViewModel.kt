/*
 * Builds the member permission toggles for one chat by merging three sources: the chat's stored
 * role overrides, the default permissions for the chat's type, and pending edits held in saved
 * state. Each key in ChatPermissions.memberPermissionKeys becomes one PermissionItem. combine
 * emits only after all three flows have emitted, so the list appears once both overrides and
 * defaults are loaded.
 */
package com.opera.hype.chat.settings

import androidx.lifecycle.viewModelScope
import com.opera.hype.chat.ChatInfo
import com.opera.hype.chat.ChatPermissions
import com.opera.hype.permission.DefaultPermissions
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import unnamed.DefaultPermissionsFlow
import unnamed.ActionViewModel
import unnamed.Roles.member as MemberRole
import unnamed.Permission
import unnamed.SelectionDetails
import unnamed.Translatable
import unnamed.bindState
import androidx.lifecycle.SavedStateHandle

internal class ChangeChatPermissionsFragmentViewModel(
    state: SavedStateHandle,
    internal val chatPermissions: ChatPermissions,
) : ActionViewModel<ChangeChatPermissionsFragmentViewModel.ChangeChatPermissionsEvent>() {

    sealed class ChangeChatPermissionsEvent {
        data class ShowErrorMessage(val message: Translatable) : ChangeChatPermissionsEvent()
        object ChangeChatNoError : ChangeChatPermissionsEvent()
    }

    val chatId: String = state.get<String>("chatId")!!
    val permissionObjects = chatPermissions.observePermissions(chatId)
    private val defaultPermissions: Flow<DefaultPermissions> = run {
        // The checks run in this order and the first match wins; an id that matches none gives
        // null.
        val chatType: String? = when {
            ChatInfo.isGroup(chatId) -> "group"
            ChatInfo.isClub(chatId) -> "club"
            ChatInfo.isLiveChat(chatId) -> "livechat"
            ChatInfo.isDiscussion(chatId) -> "discussion"
            ChatInfo.isChannel(chatId) -> "channel"
            ChatInfo.isBoard(chatId) -> "board"
            else -> null
        }
        // With no known type the defaults flow completes without emitting, so the combined
        // permissions flow below never emits either.
        if (chatType == null)
            emptyFlow()
        else DefaultPermissionsFlow(chatPermissions.defaultPermissionsSource().observe(chatType), chatType)
    }

    /**
     * Bound to the saved state key "changedPermissions" and starts as an empty map.
     */
    val changedPermissions =
        state.bindState("changedPermissions", emptyMap<Permission, Boolean>(), viewModelScope)

    val permissions = combine(
        permissionObjects,
        defaultPermissions,
        changedPermissions
    ) { permissionObject, defaultPermissions, changedPermissions ->
        val memberPermissions: Map<Permission, Boolean> = permissionObject.overridesByRole?.get(MemberRole)
            ?: emptyMap()
        val defaultMemberPermissions = defaultPermissions.permissionsByRole[MemberRole]
            ?: emptySet()
        // Precedence per key is a pending edit, then the chat's member override, then presence in
        // the member role's defaults; for example, a key with no edit and no override that appears
        // in the defaults gives true.
        ChatPermissions.memberPermissionKeys.map { key ->
            PermissionList.PermissionItem(
                key = key,
                value = changedPermissions[key] ?: memberPermissions[key]
                        ?: (key in defaultMemberPermissions)
            )
        }
    }
}
