package com.opera.sports.hype

import android.Manifest
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.opera.app.sports.R
import com.opera.hype.user.UsersFragment
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The contacts onboarding (the contacts tab's first visit): "next", once contacts may be read, opens the contacts list. */
class ContactsOnboardingTest : ChatApp() {
    @Test
    fun theOnboardingsNextOpensTheContactsList() {
        signUp("Ana")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        val activity = startChat() as FragmentActivity
        awaitText(activity, "Chats")
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.buddies
        await("the contacts onboarding") { activity.findViewById<View>(R.id.next_button) != null }
        activity.findViewById<View>(R.id.next_button)!!.performClick()
        await("the contacts list") { fragment(UsersFragment::class.java, activity.supportFragmentManager.fragments)?.view?.isShown == true }
    }
}
