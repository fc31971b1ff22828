/*
 * Binds a chat members header: the title shows a pluralised member count, with the count used both
 * to pick the plural form and as its format argument, in the header's colour.
 */
package com.opera.hype.chat

import com.opera.app.sports.R

import unnamed.BaseViewHolder
import unnamed.HypeChatMembersHeaderItemBinding

class BannerViewHolder(val binding: HypeChatMembersHeaderItemBinding) : BaseViewHolder(binding.root) {
    /** Shows the number of members, in the header's colour. */
    fun bind(header: ChatMembersListItem.Header) {
        binding.title.text = binding.root.resources.getQuantityString(R.plurals.hype_chat_members_count, header.count, header.count)
        binding.title.setTextColor(header.color)
    }
}
