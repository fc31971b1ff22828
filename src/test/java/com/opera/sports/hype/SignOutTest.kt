/*
 * Signs out through My Hype after bobWrites has set up a chat. The sign-out button opens a
 * confirmation dialog, and its positive button confirms. Only once the onboarding has resumed does
 * the test check the account state and the messages table.
 */
package com.opera.sports.hype

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.opera.hype.onboarding.OnboardingFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import unnamed.AppComponentHolder
import unnamed.LogoutConfirmationDialog

/**
 * My Hype's "sign out", confirmed: the account is gone, the chat's own data is cleared (Hype.reset, as the account's
 * removal tells it) and the main screen turns to the onboarding.
 */
class SignOutTest : ChatApp() {
    @Test
    fun signingOutClearsTheAccountAndItsDataAndOpensTheOnboarding() {
        val activity = bobWrites("Hi, Ana!").third as FragmentActivity
        val account = openMyHype(activity)
        usable(account.views.hypeSignOutButton).performClick()
        // The dialog lives in My Hype's child fragment manager, not the activity's, so it is
        // looked up there.
        await("the sign-out dialog") { fragment(LogoutConfirmationDialog::class.java, account.childFragmentManager.fragments)?.dialog?.isShowing == true }
        usable((fragment(LogoutConfirmationDialog::class.java, account.childFragmentManager.fragments)!!.dialog as AlertDialog)
            .getButton(AlertDialog.BUTTON_POSITIVE)).performClick()
        await("the onboarding") { fragment(OnboardingFragment::class.java, activity.supportFragmentManager.fragments)?.isResumed == true }
        val component = AppComponentHolder.component().parentComponent as HypeAppComponent
        // replayCache.last() is the latest account state emitted; null there means no account is
        // left.
        assertEquals(null, component.accountProvider().accountState.replayCache.last())
        val db = component.accountRepository().db.openHelper.readableDatabase
        // Polled rather than asserted, as the clearing may end after the onboarding resumes;
        // COUNT(*) always yields one row, so moveToFirst succeeds.
        await("the chat's tables cleared") { db.query("SELECT COUNT(*) FROM messages").use { it.moveToFirst(); it.getInt(0) } == 0 }
    }
}
