/*
 * Gets or creates the one-on-one chat with the sender, then opens chat settings for that chat and
 * passes the current chat id along, so it must run in a coroutine.
 */
package com.opera.hype.chat

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import unnamed.OpenChatSettingsAction as ChatSettingsAction
import unnamed.navigateTo

suspend fun navigateToChatSettings(
    navigation: ChatFragment.ChatActions.ChatActionsImpl,
    senderId: String,
    navFragment: Fragment,
    currentChatId: String
) {
    val chatInfo = navigation.chatManager.chatService.getOrCreateOneOnOneChat(senderId, false)
    val navCtrl = navFragment.findNavController()
    val action = ChatSettingsAction(chatInfo.chatId, currentChatId)
    navCtrl.navigateTo(action)
}
