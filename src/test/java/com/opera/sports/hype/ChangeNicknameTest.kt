package com.opera.sports.hype

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.opera.app.sports.R
import org.junit.Test
import unnamed.EditNameDialogFragment

/**
 * My Hype's "change username": the name dialog's new name is the account's name on screen and its presentation on the
 * server (`user_presentation_update`), which a peer connected to the server hears of.
 */
class ChangeNicknameTest : ChatApp() {
    @Test
    fun aNewNameFromMyHypeShowsAndReachesAPeer() {
        val me = signUp("Ana")
        val bob = peer("Bob")
        val activity = startChat() as FragmentActivity
        val account = openMyHype(activity)
        awaitLogin()
        usable(account.views.buttonChangeUsername).performClick()
        await("the name dialog") { fragment(EditNameDialogFragment::class.java, account.childFragmentManager.fragments)?.dialog?.isShowing == true }
        val dialog = fragment(EditNameDialogFragment::class.java, account.childFragmentManager.fragments)!!.dialog as AlertDialog
        dialog.findViewById<TextView>(R.id.name_input_field)!!.text = " Anna "
        usable(dialog.getButton(AlertDialog.BUTTON_POSITIVE)).performClick()
        await("the new name on the account screen") { account.views.name.text.toString() == "Anna" }
        await("Bob hears of it") {
            bob.request("ping", org.json.JSONObject())
            bob.received.any { it.getString(1) == "user_presentation_update" && it.getJSONObject(2).toString().let { a -> a.contains(me) && a.contains("\"Anna\"") } }
        }
    }
}
