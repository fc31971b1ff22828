package com.opera.sports.hype

import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.opera.app.sports.R
import org.junit.Assert.assertEquals
import org.junit.Test
import unnamed.QrCodeSheet

/**
 * My Hype's "My QR" shows the account's invite link as a QR code: the long dynamic link (the Dynamic Links stand-in
 * makes no short one) whose deep link is the /invite page naming the account's user.
 */
class MyQrCodeTest : ChatApp() {
    @Test
    fun myQrShowsTheAccountsInviteLink() {
        val me = signUp("Ana")
        val activity = startChat() as FragmentActivity
        openMyHype(activity)
        usable(activity.findViewById<View>(R.id.my_qr_button)!!).performClick()
        val sheet = { fragment(QrCodeSheet::class.java, activity.supportFragmentManager.fragments) }
        await("the QR code sheet") { sheet() != null }
        val link = Uri.parse(Uri.parse(sheet()!!.requireArguments().getString("link")).getQueryParameter("link"))
        assertEquals("/invite", link.path)
        assertEquals(me, link.getQueryParameter("userId"))
    }
}
