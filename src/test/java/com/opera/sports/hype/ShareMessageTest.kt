package com.opera.sports.hype

import android.content.Intent
import android.view.View
import com.opera.app.sports.R
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * Sharing another user's message out of an opened one-to-one chat, from SplashActivity against the replacement chat
 * server: a long press selects it and the context menu's "Share" offers its text to other apps (the system chooser).
 */
class ShareMessageTest : ChatApp() {
    @Test
    fun aMessageSharedFromItsContextMenuIsOfferedAsText() {
        val (_, _, activity) = bobWrites("Hi, Ana!")
        openChat(activity, "Hi, Ana!")
        tapMenuItem(activity, "Hi, Ana!", R.id.share_message)
        var chooser: Intent? = null
        await("the chooser") { shadowOf(activity).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER }?.also { chooser = it } != null }
        val shared = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        check(shared.type == "text/plain" && shared.getStringExtra(Intent.EXTRA_TEXT) == "Hi, Ana!") { "shared $shared ${shared.extras}" }
    }
}
