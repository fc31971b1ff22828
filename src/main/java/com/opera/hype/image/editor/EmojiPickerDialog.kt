package com.opera.hype.image.editor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.opera.app.sports.R

/** Lets the user pick one emoji; the choice goes to [listener] and the dialog closes. */
class EmojiPickerDialog : DialogFragment() {

    interface Listener {
        fun addEmoji(emoji: String)
    }

    var listener: Listener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Each entry is "U+XXXX": the hex after the first two characters is the code point.
        val emojis = resources.getStringArray(R.array.hype_system_emojis)
            .mapTo(ArrayList()) { String(Character.toChars(Integer.parseInt(it.substring(2), 16))) }
        return RecyclerView(inflater.context).apply {
            layoutManager = GridLayoutManager(inflater.context, COLUMNS)
            adapter = EmojiAdapter(emojis) { emoji ->
                listener?.addEmoji(emoji)
                dismiss()
            }
        }
    }

    companion object {
        const val TAG = "emoji-picker"
        private const val COLUMNS = 6
    }
}
