package com.opera.hype.chat

import androidx.recyclerview.selection.SelectionTracker
import com.opera.hype.message.MessageItem

class SelectedMessagesCallback(
    private val chatFragment: ChatMessagesFragment,
    private val messageIndex: MessageIndex,
    private val listAdapter: MessageAdapter,
) : SelectionTracker.SelectionObserver<String>() {

    override fun onSelectionChanged() {
        val selection = chatFragment.selectionTracker.selection
        val selectedMessages = selection
            .map { id ->
                val position = messageIndex.indexOf(id)
                // Ids no longer found in the index (-1) are dropped rather than failing the cast.
                if (position != -1) listAdapter.currentList[position] as MessageItem
                else null
            }
            .filterNotNull()
        // An empty result publishes null rather than an empty list, and back handling stays
        // enabled only while a listed message is selected.
        if (selectedMessages.isNotEmpty()) {
            chatFragment.toolbarViewModel.value.selectedMessages.value = selectedMessages
            chatFragment.backPressedCallback.isEnabled = true
        } else {
            chatFragment.toolbarViewModel.value.selectedMessages.value = null
            chatFragment.backPressedCallback.isEnabled = false

        }
    }

}
