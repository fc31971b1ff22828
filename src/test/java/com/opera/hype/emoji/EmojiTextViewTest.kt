package com.opera.hype.emoji

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** EmojiTextView made as a layout makes it, from attributes that give it its first text. */
@RunWith(RobolectricTestRunner::class)
class EmojiTextViewTest {
    @Test
    fun aViewWhoseLayoutGivesItTextIsMadeShowingThatText() {
        val attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "Goal!").build()
        val view = EmojiTextView(RuntimeEnvironment.getApplication(), attrs)
        assertEquals("Goal!", view.text.toString())
    }
}
