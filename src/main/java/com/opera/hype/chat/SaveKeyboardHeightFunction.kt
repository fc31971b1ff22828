/*
 * Stores the keyboard height under the key LoadKeyboardHeightFunction reads; apply writes
 * asynchronously without blocking the caller.
 */
package com.opera.hype.chat

import unnamed.PreferencesHolder

internal class SaveKeyboardHeightFunction(
    private val holder: PreferencesHolder
) : (Int) -> Unit {

    override fun invoke(keyboardHeight: Int) {
        holder.preferences.edit().also { editor ->
            editor.putInt("last-known-keyboard-height", keyboardHeight)
        }.apply()
    }
}
