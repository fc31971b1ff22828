package unnamed

import com.opera.hype.image.editor.TextBoxEditText

/** A text box of the image editor, made from the edit text the user typed it in. */
open class TextBoxItem {
    fun interface Factory {
        fun create(text: TextBoxEditText): TextBoxItem
    }

    /** The text box of [editText]. */
    class FromEditText(@JvmField val editText: TextBoxEditText) : TextBoxItem()
}
