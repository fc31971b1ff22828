package com.opera.hype.image.editor

import android.view.View

import unnamed.TextBox

/**
 * Function object that gives the top handle view of a text box.
 */
object ReadTopHandle : Function1<TextBox, View> {
    override fun invoke(textBox: TextBox): View = textBox.run {
        handles.top
    }
}
