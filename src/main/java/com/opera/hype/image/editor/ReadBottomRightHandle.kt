package com.opera.hype.image.editor

import android.view.View

import unnamed.TextBox

/**
 * Function object that gives the bottom right handle view of a text box.
 */
object ReadBottomRightHandle : Function1<TextBox, View> {
    override fun invoke(textBox: TextBox): View = textBox.run {
        handles.bottomRight
    }
}
