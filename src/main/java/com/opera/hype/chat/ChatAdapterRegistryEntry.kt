package com.opera.hype.chat

import androidx.recyclerview.widget.RecyclerView
import com.opera.hype.message.ChatMessage

/** Per-list state that the chat's message rows share. */
object ChatAdapterRegistryEntry {
    /**
     * Which messages show their metadata (time, delivery status), as the user toggled it by
     * tapping; a change redraws the row in [adapter].
     */
    class MessageMetadataVisibility(private val adapter: RecyclerView.Adapter<*>) {
        private val visible = HashMap<ChatMessage.MessageId, Boolean>()

        /** The user's choice for [message]; null when never toggled. */
        operator fun get(message: ChatMessage): Boolean? = visible[message.id]

        fun set(position: Int, message: ChatMessage, isVisible: Boolean) {
            visible[message.id] = isVisible
            adapter.notifyItemChanged(position)
        }
    }
}
