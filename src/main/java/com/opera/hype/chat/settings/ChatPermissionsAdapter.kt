/*
 * Shows chat permissions as a list of rows, each with a label and an on/off switch. It is backed
 * by a ListAdapter that diffs PermissionItem lists with PermissionItemDiffCallbacks, so submitting
 * a list where one permission's isEnabled changed rebinds only that row. Each view holder keeps
 * the PermissionToggleListener passed to the adapter. Binding hands the row's switch a
 * PermissionCheckedChangeListener built from the holder and that row's item.
 */
package com.opera.hype.chat.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.opera.app.sports.R
import com.opera.hype.chat.ChatPermissions
import unnamed.HypePermissionItemBinding
import unnamed.Permission
import unnamed.PermissionCheckedChangeListener
import unnamed.ViewClickHandler2

internal class ChatPermissionsAdapter(private val listener: ChatPermissionsAdapter.PermissionToggleListener) : ListAdapter<ChatPermissionsAdapter.PermissionItem, ChatPermissionsAdapter.PermissionViewHolder>(PermissionItemDiffCallbacks.ITEM_CALLBACK) {
    override fun onBindViewHolder(holder: PermissionViewHolder, position: Int) {
        val item = getItem(position)
        val binding = holder.binding
        // Detach first: assigning isChecked fires any attached listener, so on a recycled holder
        // the previous row's listener would run for a change the user never made.
        binding.enabled.setOnCheckedChangeListener(null)
        binding.enabled.isChecked = item.isEnabled
        binding.enabled.setOnCheckedChangeListener(PermissionCheckedChangeListener(holder, item))
        // Known permissions get a localized label; any other permission falls back to its raw id,
        // so an unlisted permission still shows a row.
        binding.name.text = with(binding.root.context) {
            when (item.permission) {
                ChatPermissions.sendMessages -> getString(R.string.hype_chat_perm_send_messages)
                ChatPermissions.sendUserMedia -> getString(R.string.hype_chat_perm_send_user_media)
                ChatPermissions.sendStickers -> getString(R.string.hype_chat_perm_send_stickers)
                ChatPermissions.sendGifs -> getString(R.string.hype_chat_perm_send_gifs)
                ChatPermissions.sendLinks -> getString(R.string.hype_chat_perm_send_links)
                ChatPermissions.sendMemes -> getString(R.string.hype_chat_perm_send_memes)
                ChatPermissions.addUsers -> getString(R.string.hype_chat_perm_add_users)
                ChatPermissions.inviteUsers -> getString(R.string.hype_chat_perm_invite_users)
                ChatPermissions.changePresentation -> getString(R.string.hype_chat_perm_change_presentation)
                ChatPermissions.changePermissions -> getString(R.string.hype_chat_perm_change_permissions)
                ChatPermissions.deleteMessages -> getString(R.string.hype_chat_perm_delete_messages)
                ChatPermissions.kickUsers -> getString(R.string.hype_chat_perm_kick_users)
                ChatPermissions.deleteChat -> getString(R.string.hype_chat_perm_delete_chat)
                else -> item.permission.id
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PermissionViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return PermissionViewHolder(HypePermissionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), listener)
    }

    /**
     * One row's state: equal permission means the same row, and isEnabled must also match for the
     * row to count as unchanged.
     */
    data class PermissionItem(val permission: Permission, val isEnabled: Boolean)

    internal class PermissionViewHolder(val binding: HypePermissionItemBinding, val listener: PermissionToggleListener) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener(ViewClickHandler2(this, 3))
        }
    }

    internal interface PermissionToggleListener {
        fun onToggled(item: PermissionItem, enabled: Boolean)
    }
}
