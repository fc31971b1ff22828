/*
 * Shows a fixed list of emoji strings in a RecyclerView and reports taps to a listener. The list
 * is submitted once, at construction. Each holder's click handler is set once, when the holder is
 * created, and reads the emoji stored at the latest bind, so after recycling it reports the item
 * now on screen.
 */
package com.opera.hype.image.editor

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.opera.app.sports.R
import unnamed.HypeIeEmojiBinding

/**
 * RecyclerView adapter for a list of emoji strings.
 */
class EmojiAdapter(
    emojis: ArrayList<String>,
    private val onSelected: OnEmojiSelectedListener
) : ListAdapter<String, EmojiAdapter.EmojiViewHolder>(EmojiDiffCallback()) {

    fun interface OnEmojiSelectedListener {
        fun onEmojiSelected(emoji: String)
    }

    init {
        submitList(emojis)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiViewHolder {
        val binding = HypeIeEmojiBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EmojiViewHolder(binding, onSelected)
    }

    override fun onBindViewHolder(holder: EmojiViewHolder, position: Int) {
        val emoji = getItem(position)
        holder.emoji = emoji
        holder.binding.root.setText(emoji)
    }

    class EmojiViewHolder(
        val binding: HypeIeEmojiBinding,
        onSelected: OnEmojiSelectedListener
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Null until the first bind, so a tap before then reports nothing.
         */
        internal var emoji: String? = null

        init {
            binding.root.setOnClickListener {
                emoji?.let { onSelected.onEmojiSelected(it) }
            }
        }
    }
}
