package com.opera.sports.hype

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.opera.app.sports.R
import org.junit.Test

/**
 * The chat's main screen's contacts tab (its bottom bar): its first visit opens the contacts onboarding; back on the
 * tab, with no buddies yet, it shows the invite-friends view.
 */
class BuddiesTest : ChatApp() {
    @Test
    fun theContactsTabOpensOnboardingThenInviteFriends() {
        signUp("Ana")
        val activity = startChat()
        awaitText(activity, "Chats")
        val tabs = { activity.findViewById<BottomNavigationView>(R.id.bottom_navigation) }
        usable(activity.findViewById<android.view.View>(R.id.buddies)!!).performClick()
        await("the contacts onboarding") { activity.findViewById<android.view.View>(R.id.skip_button) != null }
        (activity as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        await("the main screen again") { tabs() != null }
        usable(activity.findViewById<android.view.View>(R.id.buddies)!!).performClick()
        awaitText(activity, "Invite friends")
    }
}
