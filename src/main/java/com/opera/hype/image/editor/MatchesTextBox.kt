package com.opera.hype.image.editor

import android.view.View

import com.opera.app.sports.R

import unnamed.TextBox

class MatchesTextBox(
    private val model: TextBoxModel
) : Function1<View, Boolean> {
    /**
     * True only when the tagged text box holds an equal model. Untagged views give false.
     */
    override fun invoke(child: View): Boolean =
        child.getTag(R.id.hype_ie_text_tag)?.let { tag ->
            (tag as? TextBox)?.model == model
        } ?: false
}
