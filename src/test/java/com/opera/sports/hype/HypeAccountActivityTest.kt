package com.opera.sports.hype

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.launch
import unnamed.signOut

/** HypeAccountActivity as Android starts it: it shows the account screen, and closes once the account is signed out. */
class HypeAccountActivityTest : ChatApp() {
    @Test
    fun showsTheAccountAndClosesWhenItIsGone() {
        signUp("Ana")
        val intent = Intent().setClassName(RuntimeEnvironment.getApplication(), HypeAccountActivity::class.java.name)
        val activity = Robolectric.buildActivity(HypeAccountActivity::class.java, intent).setup().get()
        val account = fragment(HypeAccountFragment::class.java, activity.supportFragmentManager.fragments)!!
        await("the nickname") { account.views.name.text.toString() == "Ana" }
        assertEquals("+15550100", account.views.phoneNumberTextView.text.toString())
        assertFalse(activity.isFinishing)
        account.accountCommandContext.scope.launch { signOut(false, account.accountCommandContext) }
        await("the screen closed") { activity.isFinishing }
    }
}
