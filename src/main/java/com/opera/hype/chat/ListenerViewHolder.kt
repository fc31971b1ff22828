/*
 * Holds a chat settings binding and its adapter listener for a RecyclerView row, with view type 0,
 * and binds no data itself.
 */
package com.opera.hype.chat

import androidx.recyclerview.widget.RecyclerView
import unnamed.ChatSettingsBinding

class ListenerViewHolder(
    val binding: ChatSettingsBinding,
    val listener: ChatSettingsAdapter.ChatSettingsAdapterListener
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val viewType = 0
    }
}
