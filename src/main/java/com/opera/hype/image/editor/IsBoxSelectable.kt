package com.opera.hype.image.editor

import unnamed.TextBox

object IsBoxSelectable : Function1<TextBox, Boolean> {
    override fun invoke(textBox: TextBox) = textBox.run {
        // Only editable boxes that are not fixed can be selected.
        isEditable && !isFixed
    }
}
