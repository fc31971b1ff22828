package com.opera.hype.chat

import unnamed.BaseViewHolder
import unnamed.FrameItemBinding

class FrameViewHolder(
    val binding: FrameItemBinding,
    val listener: FrameListener
) : BaseViewHolder(binding.root) {

    companion object {
        /**
         * This has the same value, 0, as ListenerViewHolder.viewType.
         */
        const val viewType = 0
    }
}
