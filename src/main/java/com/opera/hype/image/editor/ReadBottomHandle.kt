package com.opera.hype.image.editor

import android.view.View

import unnamed.TextBox

/**
 * Function object that gives the bottom handle view of a text box.
 */
object ReadBottomHandle : Function1<TextBox, View> {
    override fun invoke(textBox: TextBox): View = textBox.run {
        handles.bottom
    }
}
