/*
 * Pairs a notifications setting with whether it is selected, plus a DiffUtil callback for lists of
 * these items.
 */
package com.opera.hype.chat.settings

import androidx.recyclerview.widget.DiffUtil
import unnamed.NotificationsSetting

data class NotificationsSettingItem(val setting: NotificationsSetting, val isSelected: Boolean) {
    object NotificationsSettingItemDiffCallback : DiffUtil.ItemCallback<NotificationsSettingItem>() {
        /**
         * Reference identity: the same row only when both items hold the very same setting
         * instance, not merely an equal one.
         */
        override fun areItemsTheSame(oldItem: NotificationsSettingItem, newItem: NotificationsSettingItem): Boolean {
            return oldItem.setting === newItem.setting
        }

        override fun areContentsTheSame(oldItem: NotificationsSettingItem, newItem: NotificationsSettingItem): Boolean {
            return oldItem == newItem
        }
    }

}
