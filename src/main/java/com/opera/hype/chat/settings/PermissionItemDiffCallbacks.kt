/*
 * Supplies the DiffUtil callback that ChatPermissionsAdapter uses to diff permission rows.
 */
package com.opera.hype.chat.settings

import androidx.recyclerview.widget.DiffUtil
import com.opera.hype.chat.settings.ChatPermissionsAdapter.PermissionItem

internal object PermissionItemDiffCallbacks {
    val ITEM_CALLBACK = object : DiffUtil.ItemCallback<PermissionItem>() {
        override fun areItemsTheSame(oldItem: PermissionItem, newItem: PermissionItem): Boolean {
            return oldItem.javaClass == newItem.javaClass &&
                    oldItem.permission == newItem.permission
        }

        // Data-class equality also compares isEnabled, so toggling a permission rebinds its row.
        override fun areContentsTheSame(oldItem: PermissionItem, newItem: PermissionItem): Boolean {
            return oldItem == newItem
        }
    }
}
