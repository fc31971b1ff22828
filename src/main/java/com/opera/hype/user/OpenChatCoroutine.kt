/*
 * Gets or creates the chat with the given user through the hosting fragment's chat repository,
 * then navigates from the users screen to that chat.
 */
package com.opera.hype.user

import androidx.navigation.fragment.findNavController
import unnamed.User
import unnamed.UsersToChatAction

class OpenChatCoroutine(
        private val fragment: UsersFragment,
        private val user: User
) {
    suspend operator fun invoke() {
        val chat = fragment.chatRepository.getOrCreateChat(user)
        fragment
                .findNavController()
                .navigate(UsersToChatAction(chat.chatId, null))
    }
}
