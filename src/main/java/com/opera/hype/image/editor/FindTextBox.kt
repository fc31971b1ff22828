package com.opera.hype.image.editor

import android.view.View

import com.opera.app.sports.R

import unnamed.TextBox

object FindTextBox : Function1<View, TextBox?> {
    /**
     * The text box in the view's tag, or null when the tag is missing or of another type.
     */
    override fun invoke(child: View) = child.getTag(R.id.hype_ie_text_tag) as? TextBox
}
