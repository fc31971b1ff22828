/*
 * Computes which chat settings menu items are visible and writes the result into the view model's
 * _menuState. Each item's visibility comes from the chat's type and status, whether the user's
 * slot marks them authorized, the source chat the settings were opened from, and the member
 * permissions.
 */
package com.opera.hype.chat

import com.opera.app.sports.R
import unnamed.User
import unnamed.PermissionsState
import unnamed.UtilityFunctions.hasPermission

class ChatSettingsMenuStateCollector(
    private val viewModel: ChatSettingsViewModel,
) {

    suspend fun collect(
        chatInfo: ChatInfo?,
        user: User?,
        members: PermissionsState?,
    ) {
        // With no chat info, the visibility map is replaced by an empty map instead of being
        // computed.
        if (chatInfo == null) {
            val hiddenItems = emptyMap<Int, Boolean>()
            viewModel._menuState.value = viewModel._menuState.value.copy(visibilityMap = hiddenItems)
        } else {
            // A missing user counts as not authorized; a slot of -1 or above counts as authorized.
            val isAuthorized = user != null && user.slot >= -1
            val isGroupChat = chatInfo.chatType == ChatType.GROUP
            val isPublic = chatInfo.chatType.isPublic
            // A chat typed ONE_ON_ONE whose id is a group id is not treated as one-on-one.
            val isOneOnOne = chatInfo.chatType == ChatType.ONE_ON_ONE
                    && !ChatInfo.ChatCompanion.isGroupId(chatInfo.chatId)
            val isActiveClub = chatInfo.status == ChatInfo.ChatStatus.ACTIVE

            // The chained result is assigned once, so observers of _menuState get a single update.
            // Example: kick user shows only for a one-on-one chat opened from a group or club
            // source chat whose member permissions include kickUsers; a null members state is
            // passed straight to hasPermission.
            viewModel._menuState.value = viewModel._menuState.value
                .withVisibility(R.id.action_change_group_picture, isGroupChat)
                .withVisibility(R.id.action_change_group_name, isGroupChat)
                .withVisibility(R.id.action_leave_chat, isGroupChat)
                .withVisibility(R.id.action_leave_club, (chatInfo.chatType == ChatType.CLUB) && isActiveClub)
                .withVisibility(R.id.action_join_club, (chatInfo.chatType == ChatType.CLUB) && !isActiveClub)
                .withVisibility(R.id.action_add_contact, isOneOnOne && !isAuthorized)
                .withVisibility(R.id.action_delete_contact, isOneOnOne && isAuthorized)
                .withVisibility(R.id.action_block_user, isOneOnOne && !isAuthorized)
                .withVisibility(
                    R.id.action_kick_user,
                    isOneOnOne &&
                            (ChatInfo.ChatCompanion.isGroupChatId(viewModel.sourceChatId) ||
                                    ChatInfo.ChatCompanion.isClub(viewModel.sourceChatId)) &&
                            hasPermission(members?.permissions, ChatPermissions.kickUsers),
                )
                .withVisibility(R.id.action_generate_invite_link, (chatInfo.chatType == ChatType.CLUB))
                .withVisibility(
                    R.id.action_change_permissions,
                    isPublic && hasPermission(members?.permissions, ChatPermissions.changePermissions),
                )
                .withVisibility(
                    R.id.action_report_abusive_user,
                    isOneOnOne && ChatInfo.ChatCompanion.isClub(viewModel.sourceChatId),
                )
        }
    }
}
