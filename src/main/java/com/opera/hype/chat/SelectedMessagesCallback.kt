/*
 * Keeps the shared selected-messages state in step with the fragment's selection tracker. On each
 * change it maps every selected key to an adapter position, reads that row from the current
 * snapshot and keeps only MessageItem rows. A non-empty result is published and the back-press
 * callback enabled; an empty one clears the state to null and disables it.
 */
package com.opera.hype.chat

import androidx.recyclerview.selection.SelectionTracker
import com.opera.hype.message.MessageItem
import unnamed.MessageAdapter
import unnamed.MessageKeyProvider as MessageIndex

class SelectedMessagesCallback(
    private val chatFragment: ChatMessagesFragment,
    private val messageIndex: MessageIndex,
    private val listAdapter: MessageAdapter,
) : SelectionTracker.SelectionObserver<String>() {

    override fun onSelectionChanged() {
        val selection = chatFragment.selectionTracker.selection
        val selectedMessages = selection
            .map { id ->
                val position = messageIndex.getPosition(id)
                // A position of -1 and rows that are not MessageItem both become null, which
                // filterNotNull drops.
                if (position != -1) listAdapter.snapshot()[position] as? MessageItem
                else null
            }
            .filterNotNull()
        if (selectedMessages.isNotEmpty()) {
            chatFragment.sharedViewModel.selectedMessages.value = selectedMessages
            chatFragment.backPressCallback.isEnabled = true
        } else {
            chatFragment.sharedViewModel.selectedMessages.value = null
            chatFragment.backPressCallback.isEnabled = false

        }
    }

}
