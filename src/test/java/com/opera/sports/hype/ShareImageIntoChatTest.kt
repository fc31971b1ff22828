package com.opera.sports.hype

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.EditText
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.opera.app.sports.R
import com.opera.hype.chat.DefaultInputBarFragment
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * Another app shares a picture (ACTION_SEND with its stream): on the share screen's chats tab a tap on Bob's chat opens
 * that chat with the picture in its input bar; the send button copies it into the app's own folder, puts it to the
 * server's upload and sends it in a media message.
 */
class ShareImageIntoChatTest : ChatApp() {
    @Test
    fun aSharedPictureOpensTheChatTappedOnTheShareScreenWithThePictureInItsInput() {
        bobWrites("Hi, Ana!")
        val app = RuntimeEnvironment.getApplication()
        // Another app hands its picture on through a content provider (here the app's own file provider).
        val picture = File(app.cacheDir, "hype_tmp/shared.png").apply {
            parentFile!!.mkdirs()
            outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val send = Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(app, "${app.packageName}.hype.fileprovider", picture))
        // The activity the system's share sheet offers for it (the manifest's filter).
        val target = app.packageManager.queryIntentActivities(send, 0).single().activityInfo
        @Suppress("UNCHECKED_CAST")
        val share = Robolectric.buildActivity(Class.forName(target.name) as Class<FragmentActivity>, send.setClassName(target.packageName, target.name)).setup().get()
        awaitText(share, "Hi, Ana!")
        var row: View = find(share.window.decorView, "Hi, Ana!")!!
        while (!row.hasOnClickListeners()) row = row.parent as View
        usable(row).performClick()
        val chat = start(share)
        await("the chat's input bar") { fragment(DefaultInputBarFragment::class.java, chat.supportFragmentManager.fragments)?.view != null }
        // The input holds no text: its send button is enabled by the shared picture alone.
        val bar = fragment(DefaultInputBarFragment::class.java, chat.supportFragmentManager.fragments)!!.requireView()
        await("the send button enabled by the picture") { bar.findViewById<View>(R.id.action_button)!!.isEnabled }
        assertEquals("", bar.findViewById<EditText>(R.id.input_text)!!.text.toString())
        usable(bar.findViewById<View>(R.id.action_button)!!).performClick()
        await("the picture's upload and its message on the server") {
            File(dir.root, "messages.jsonl").readLines().map(::JSONObject).any { m -> File(dir.root, "uploads").list().orEmpty().any { m.toString().contains(it) } }
        }
    }
}
