/*
 * Fills one member row of the chat members list: the user's name, their avatar loaded through the
 * image loader, and a click that reports the user's id to the listener.
 */
package com.opera.hype.chat

import com.opera.hype.image.loadUserAvatarDefault
import unnamed.BaseViewHolder
import unnamed.HypeUserSettingsItemBinding
import unnamed.ImageUrlBuilder

class ChatMemberViewHolder(
    val binding: HypeUserSettingsItemBinding,
    val imageLoader: ImageUrlBuilder,
    val listener: ChatMembersAdapter.ChatMembersListener
) : BaseViewHolder(binding.root) {

    fun bind(item: ChatMembersListItem.Member) {
        binding.name.text = item.user.name
        binding.icon.loadUserAvatarDefault(imageLoader, item.user)
        binding.root.setOnClickListener { listener.onUserClick(item.user.id) }
    }
}
