package com.opera.hype.image.editor

import android.view.View

import unnamed.TextBox

/**
 * Function object that gives the top left handle view of a text box.
 */
object ReadTopLeftHandle : Function1<TextBox, View> {
    override fun invoke(textBox: TextBox): View = textBox.run {
        handles.topLeft
    }
}
