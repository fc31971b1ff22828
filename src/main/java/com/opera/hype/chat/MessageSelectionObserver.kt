package com.opera.hype.chat

import androidx.recyclerview.selection.SelectionTracker
import unnamed.MessageAdapter
import unnamed.MessageKeyProvider

/**
 * Redraws a row whose selection changed (with the "Selection-Changed" payload the bubble rows
 * animate on), and lets back presses clear the selection while anything is selected.
 */
class MessageSelectionObserver(
    private val fragment: ChatMessagesFragment,
    private val keyProvider: MessageKeyProvider,
    private val adapter: MessageAdapter,
) : SelectionTracker.SelectionObserver<String>() {

    override fun onItemStateChanged(key: String, selected: Boolean) {
        val position = keyProvider.getPosition(key)
        if (position >= 0) {
            adapter.notifyItemChanged(position, "Selection-Changed")
        }
    }

    override fun onSelectionChanged() {
        fragment.backPressCallback.isEnabled = fragment.selectionTracker.hasSelection()
    }
}
