package com.opera.sports.hype

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.opera.app.sports.R
import org.junit.Test

/** The chat's main screen's "My Hype" tab (its bottom bar): the account screen with the user's name. */
class MyHypeTest : ChatApp() {
    @Test
    fun theMyHypeTabShowsTheAccount() {
        signUp("Ana")
        val activity = startChat()
        awaitText(activity, "Chats")
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.my_hype
        awaitText(activity, "Ana")
    }
}
