package com.opera.sports.hype

import androidx.fragment.app.FragmentActivity
import org.junit.Test

/** The chat's main screen's "My Hype" tab (its bottom bar): the account screen with the user's name. */
class MyHypeTest : ChatApp() {
    @Test
    fun theMyHypeTabShowsTheAccount() {
        signUp("Ana")
        val activity = startChat() as FragmentActivity
        // A user who has seen the contacts onboarding: the tab passed on the way would open it on a first visit.
        openMyHype(activity)
        awaitText(activity, "Ana")
    }
}
