package com.opera.hype.chat

import androidx.recyclerview.widget.RecyclerView
import unnamed.ChatSettingsBinding as ListItemBinding

class ListenerViewHolder(
    val binding: ListItemBinding,
    val listener: ChatSettingsAdapter.ChatSettingsAdapterListener
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * This has the same value, 0, as FrameViewHolder.viewType.
         */
        const val viewType = 0
    }
}
