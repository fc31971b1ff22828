/*
 * Forwards each selection change in an EmojiEditText to the input bar fragment's updateInputText
 * for that field.
 */
package unnamed

import com.opera.hype.chat.DefaultInputBarFragment
import com.opera.hype.emoji.EmojiEditText

class EmojiInputCallback(val fragment: DefaultInputBarFragment, val inputField: EmojiEditText) : EmojiEditText.SelectionChangeListener {
    override fun onChanged() {
        fragment.updateInputText(inputField)
    }

}
