package com.opera.sports.hype

import android.content.ClipboardManager
import android.view.View
import com.opera.app.sports.R
import org.junit.Test

/**
 * Copying another user's message in an opened one-to-one chat, from SplashActivity against the replacement chat
 * server: a long press selects it and the context menu's "Copy" puts its text on the clipboard.
 */
class CopyMessageTest : ChatApp() {
    @Test
    fun aMessageCopiedFromItsContextMenuIsOnTheClipboard() {
        val (_, _, activity) = bobWrites("Hi, Ana!")
        openChat(activity, "Hi, Ana!")
        tapMenuItem(activity, "Hi, Ana!", R.id.copy_message)
        val clipboard = activity.getSystemService(ClipboardManager::class.java)!!
        await("the text on the clipboard") { clipboard.primaryClip?.getItemAt(0)?.text?.toString() == "Hi, Ana!" }
    }
}
