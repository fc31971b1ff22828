package com.opera.sports.hype

import androidx.fragment.app.FragmentActivity
import org.junit.Test
import unnamed.AppComponentHolder

/**
 * The chat's main screen's "My Hype" tab (its bottom bar): the account screen with the user's name, where the avatar
 * generated for the new account is kept and becomes the account's picture.
 */
class MyHypeTest : ChatApp() {
    @Test
    fun theMyHypeTabShowsTheAccount() {
        signUp("Ana")
        val activity = startChat() as FragmentActivity
        // A user who has seen the contacts onboarding: the tab passed on the way would open it on a first visit.
        openMyHype(activity)
        awaitText(activity, "Ana")
        val accounts = (AppComponentHolder.component().parentComponent as HypeAppComponent).accountRepository()
        await("the kept avatar as the account's picture") { accounts.identityState.replayCache.lastOrNull()?.avatar != null }
    }
}
