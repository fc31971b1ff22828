/*
 * Compares emoji strings by plain equality, so two equal strings count as the same item with the
 * same contents.
 */
package com.opera.hype.image.editor

import androidx.recyclerview.widget.DiffUtil

class EmojiDiffCallback : DiffUtil.ItemCallback<String>() {
    override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
    override fun areContentsTheSame(oldItem: String, newItem: String): Boolean =
        oldItem == newItem
}
