/*
 * Turns a list of chat members into rows for a RecyclerView. update submits the list, and
 * ListAdapter diffs it against the previous one using ChatMembersDiffCallback. Each item's layout
 * id doubles as its view type, so getItemViewType, onCreateViewHolder and onBindViewHolder must
 * stay in step. Clicks go to one shared listener, which member rows and the add-member row both
 * receive.
 */
package com.opera.hype.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.opera.app.sports.R
import unnamed.User
import unnamed.BaseViewHolder
import unnamed.HypeChatMembersAddMemberItemBinding
import unnamed.HypeChatMembersHeaderItemBinding
import unnamed.HypeUserSettingsItemBinding
import unnamed.ImageUrlBuilder

class ChatMembersAdapter(
    val imageLoader: ImageUrlBuilder,
    val listener: ChatMembersListener
) : ListAdapter<ChatMembersListItem, BaseViewHolder>(ChatMembersDiffCallback()) {

    interface ChatMembersListener {
        fun onUserClick(userId: String)
        fun onAddMemberClick()
    }

    /**
     * The when is an exhaustive expression over the sealed class, so adding a new item kind stops
     * compilation here until it gets a layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ChatMembersListItem.Header -> R.layout.hype_chat_members_header_item
            is ChatMembersListItem.Member -> R.layout.hype_user_settings_item
            is ChatMembersListItem.ADD_MEMBER -> R.layout.hype_chat_members_add_member_item
        }
    }

    /**
     * An unknown view type throws, which can only happen if getItemViewType returns an id that is
     * not matched here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            R.layout.hype_chat_members_header_item ->
                BannerViewHolder(
                    HypeChatMembersHeaderItemBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            R.layout.hype_user_settings_item ->
                ChatMemberViewHolder(
                    HypeUserSettingsItemBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    ),
                    imageLoader,
                    listener
                )
            R.layout.hype_chat_members_add_member_item ->
                FrameViewHolder(
                    HypeChatMembersAddMemberItemBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    ),
                    listener
                )
            else -> throw IllegalArgumentException("Not supported view type")
        }
    }

    /**
     * Each holder casts its item back to the subclass that produced its view type, so a mismatch
     * between the two when blocks would throw ClassCastException here.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder) {
            is BannerViewHolder -> {
                val data = getItem(position) as ChatMembersListItem.Header
                holder.bind(data)
            }
            is ChatMemberViewHolder -> {
                val data = getItem(position) as ChatMembersListItem.Member
                holder.bind(data)
            }
            is FrameViewHolder -> {
                holder.bind()
            }
        }
    }

    /** Shows the chat's members, then the "add member" row; nothing while the chat row is unknown. */
    fun update(members: List<User>, chat: ChatInfo?) {
        // With two members the submitted list is Member, Member, ADD_MEMBER, and a null chat
        // clears the list.
        submitList(
            if (chat == null) emptyList()
            else members.map { ChatMembersListItem.Member(it) } + ChatMembersListItem.ADD_MEMBER
        )
    }
}
