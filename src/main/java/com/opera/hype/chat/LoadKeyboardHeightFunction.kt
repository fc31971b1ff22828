/*
 * Reads the stored keyboard height from preferences, returning the given initial height when none
 * has been saved.
 */
package com.opera.hype.chat

import unnamed.PreferencesHolder

internal class LoadKeyboardHeightFunction(
    private val holder: PreferencesHolder
) : (Int) -> Int {

    override fun invoke(initialKeyboardHeight: Int): Int =
        holder.preferences.getInt(
            "last-known-keyboard-height",
            initialKeyboardHeight
        )
}
