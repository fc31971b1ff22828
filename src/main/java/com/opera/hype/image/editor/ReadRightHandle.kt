package com.opera.hype.image.editor

import android.view.View

import unnamed.TextBox

/**
 * Function object that gives the right handle view of a text box.
 */
object ReadRightHandle : Function1<TextBox, View> {
    override fun invoke(textBox: TextBox): View = textBox.run {
        handles.right
    }
}
