package com.opera.hype.chat

import unnamed.BaseViewHolder
import unnamed.HypeChatMembersAddMemberItemBinding
import com.opera.hype.chat.ChatMembersAdapter.ChatMembersListener

class FrameViewHolder(
    val binding: HypeChatMembersAddMemberItemBinding,
    val listener: ChatMembersListener
) : BaseViewHolder(binding.root) {

    /** The add-member row: a tap asks the listener to add a member. */
    fun bind() {
        binding.root.setOnClickListener { listener.onAddMemberClick() }
    }

    companion object {
        /**
         * This has the same value, 0, as ListenerViewHolder.viewType.
         */
        const val viewType = 0
    }
}
