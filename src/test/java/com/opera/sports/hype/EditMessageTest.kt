package com.opera.sports.hype

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.opera.app.sports.R
import org.json.JSONObject
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Editing one's own message in an opened one-to-one chat, from SplashActivity against the replacement chat server: a
 * long press selects it, the context menu's "Edit" opens a dialog with its text, and the confirmed text goes to the
 * server as an edit_text message naming the edited message (`edited_message_id`) and replaces the text in the list;
 * an edit the other user sends of their message replaces its text too.
 */
@Config(qualifiers = "h2000dp") // a screen tall enough to keep both messages in the list
class EditMessageTest : ChatApp() {
    @Test
    fun anOwnMessageEditedFromItsContextMenuReachesTheServerAndShowsEdited() {
        val (me, bob, activity) = bobWrites("Hi, Ana!")
        openChat(activity, "Hi, Ana!")
        val mine = sendText(activity, "Hi, Bob!")
        tapMenuItem(activity, "Hi, Bob!", R.id.edit_message)
        await("the edit dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        (find(dialog.window!!.decorView, "Hi, Bob!") as EditText).setText("Hi, Bobby!")
        usable(dialog.getButton(DialogInterface.BUTTON_POSITIVE)).performClick()
        await("the edit on the server") {
            serverMessages().any { it.optString("type") == "edit_text" && it.optString("edited_message_id") == mine.getString("id") && it.optString("new_content") == "Hi, Bobby!" }
        }
        await("the edited text in the list") { messageRow(activity, "Hi, Bobby!") != null }

        bob.request("message", JSONObject().put("type", "edit_text").put("recipientId", me).put("edited_message_id", "bob-1").put("new_content", "Hi, Anna!"))
        await("Bob's edit in the list") { messageRow(activity, "Hi, Anna!") != null && messageRow(activity, "Hi, Ana!") == null }
    }
}
