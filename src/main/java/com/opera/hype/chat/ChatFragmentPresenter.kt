/*
 * Presents one chat's message list by extending ChatMessageActions with two overrides. Selecting a
 * message notifies the SelectionCallback, then runs the inherited selection handling. A typing
 * event in a chat whose id starts with "roulette" only records a stats event; every other chat
 * gets the inherited typing handling.
 */
package com.opera.hype.chat

import com.opera.hype.message.MessageItem
import unnamed.EditMemeUi
import unnamed.ImageUrlBuilder
import unnamed.MessageSenderHub
import unnamed.StatsEvent
import unnamed.StatsManager
import unnamed.User

class ChatFragmentPresenter(
    private val chatId: String,
    fragment: ChatMessagesFragment,
    selectionCallback: SelectionCallback,
    editMemeUi: EditMemeUi,
    navigation: ChatFragment.ChatActions,
    private val statsManager: StatsManager,
    imageLoader: ImageUrlBuilder,
    chatActions: MessageSenderHub): ChatMessageActions(fragment, navigation, chatActions, imageLoader, editMemeUi, statsManager, chatId) {

    private val selectionCallback: SelectionCallback = selectionCallback

    interface Factory { fun create(chatId: String, view: ChatMessagesFragment, selectionCallback: SelectionCallback, editMemeUi: EditMemeUi): ChatFragmentPresenter }

    interface SelectionCallback {
        fun onSelectionChanged()
    }

    override fun onSelected(item: MessageItem) {
        // The callback fires before the inherited handling, on every selection.
        selectionCallback.onSelectionChanged()
        super.onSelected(item)
    }

    override fun onTyping(user: User) {
        // For example, id "roulette42" tracks StatsEvent.Roulette.Chat and skips super.onTyping
        // entirely.
        if (chatId.startsWith("roulette")) {
            statsManager.track(StatsEvent.Roulette.Chat)
        } else {
            super.onTyping(user)
        }
    }
}
