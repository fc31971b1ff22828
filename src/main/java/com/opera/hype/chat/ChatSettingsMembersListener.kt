/*
 * Handles clicks in the chat members list of the chat settings screen, opening a one-on-one chat
 * with a tapped user or the add-member screen for this chat.
 */
package com.opera.hype.chat

import androidx.navigation.fragment.findNavController
import unnamed.AddMemberAction
import unnamed.UserChatAction
import unnamed.safeNavigate

class ChatSettingsMembersListener(val fragment: ChatSettingsFragment) :
    ChatMembersAdapter.ChatMembersListener {
    override fun onUserClick(userId: String) {
        // Tapping yourself does nothing.
        if (userId == fragment.currentUserId.value) return
        fragment.chatManager.startChatWithUser(userId)
        fragment.findNavController().safeNavigate(
            UserChatAction(userId, fragment.chatId)
        )
    }

    override fun onAddMemberClick() {
        fragment.findNavController().safeNavigate(
            AddMemberAction(fragment.chatId)
        )
    }
}
