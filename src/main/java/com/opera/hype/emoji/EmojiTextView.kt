/*
 * A TextView that sends each non-empty text through an EmojiProcessor before display and always
 * stores the result as SPANNABLE, with AppCompat's emoji handling off. The processor is created on
 * the first non-empty setText and then reused. Null or empty text passes through with its
 * requested buffer type.
 */
package com.opera.hype.emoji

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import unnamed.EmojiProcessor

open class EmojiTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var processor: EmojiProcessor? = null

    init {
        setEmojiCompatEnabled(false)
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        if (text.isNullOrEmpty()) {
            super.setText(text, type)
        } else {
            val newText = (processor ?: EmojiProcessor(context).also { processor = it }).process(text)
            super.setText(newText, BufferType.SPANNABLE)
        }
    }
}
