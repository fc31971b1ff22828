package com.opera.sports.hype

import android.content.pm.ShortcutManager
import androidx.fragment.app.FragmentActivity
import com.opera.app.sports.R
import com.opera.hype.MainActivity
import com.opera.hype.chat.ChatSettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A chat's settings menu pins the chat to the home screen (the launcher's pin request, Robolectric's) under the peer's
 * name (his presentation, fetched when his message showed); the pinned shortcut, started as the launcher starts it,
 * opens the chat's messages.
 */
class ChatShortcutTest : ChatApp() {
    @Test
    fun aChatPinnedFromItsSettingsOpensFromItsShortcut() {
        val shortcuts = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager::class.java)!!
        shadowOf(shortcuts).setIsRequestPinShortcutSupported(true)
        val activity = bobWrites("Hi, Ana!").third as FragmentActivity
        openChat(activity, "Hi, Ana!")
        tapToolbarItem(activity, activity.getString(R.string.hype_chat_menu_settings))
        await("the chat's settings") { fragment(ChatSettingsFragment::class.java, activity.supportFragmentManager.fragments)?.isResumed == true }
        tapToolbarItem(activity, activity.getString(R.string.hype_add_to_home_screen))
        await("the pinned shortcut") { shortcuts.pinnedShortcuts.isNotEmpty() }
        val shortcut = shortcuts.pinnedShortcuts.single()
        assertEquals("Bob", shortcut.shortLabel)
        val chat = Robolectric.buildActivity(MainActivity::class.java, shortcut.intents!!.last()).setup().get()
        await("the chat's messages from its shortcut") { messageRow(chat, "Hi, Ana!") != null }
    }
}
