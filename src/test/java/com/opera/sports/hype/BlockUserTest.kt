package com.opera.sports.hype

import android.content.DialogInterface
import android.view.View
import com.opera.app.sports.R
import java.io.File
import org.json.JSONObject
import org.junit.Test
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog

/**
 * Blocking a stranger from an opened one-to-one chat, from SplashActivity against the replacement chat server: the
 * chat of someone who is not a buddy shows the user actions bar, whose block button, once confirmed, sends
 * `user_block` with that user's id.
 */
class BlockUserTest : ChatApp() {
    @Test
    fun theBlockActionOfAStrangersChatBlocksHimOnTheServer() {
        val (me, bob, activity) = bobWrites("Hi, Ana!")
        openChat(activity, "Hi, Ana!")
        await("the user actions bar") { activity.findViewById<View>(R.id.action_block_user)?.isShown == true }
        usable(activity.findViewById<View>(R.id.action_block_user)!!).performClick()
        await("the confirmation") { ShadowDialog.getLatestDialog()?.isShowing == true }
        usable((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)).performClick()
        await("the block on the server") {
            JSONObject(File(dir.root, "state.json").readText()).optJSONObject("blocks")?.optJSONArray(me)?.optString(0) == bob.userId
        }
    }
}
