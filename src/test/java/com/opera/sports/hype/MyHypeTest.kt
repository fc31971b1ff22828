package com.opera.sports.hype

import android.content.Context
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.opera.app.sports.R
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** The chat's main screen's "My Hype" tab (its bottom bar): the account screen with the user's name. */
class MyHypeTest : ChatApp() {
    @Test
    fun theMyHypeTabShowsTheAccount() {
        signUp("Ana")
        // A user who has seen the contacts onboarding: the tab passed on the way would open it on a first visit.
        RuntimeEnvironment.getApplication().getSharedPreferences("hype", Context.MODE_PRIVATE).edit()
            .putBoolean("users-onboarding-acknowledged", true).commit()
        val activity = startChat()
        awaitText(activity, "Chats")
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.my_hype
        awaitText(activity, "Ana")
    }
}
