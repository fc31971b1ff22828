package com.opera.hype.image.editor

import android.view.View

import unnamed.TextBox
import androidx.core.view.isVisible

/**
 * Content view of the box, or null when the box is editable and hidden.
 */
object ReadVisibleView : Function1<TextBox, View?> {
    override fun invoke(
        textBox: TextBox
    ): View? = textBox.run {
        contentView.takeIf { !isEditable || isVisible }
    }
}
