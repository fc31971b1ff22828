package com.opera.sports.hype

import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.opera.app.sports.R
import com.opera.hype.onboarding.PhoneNumberFragment
import com.opera.hype.onboarding.ProfileFragment
import com.opera.hype.onboarding.VerificationFragment
import org.junit.Test
import org.robolectric.shadows.ShadowLog

/**
 * A new user's sign-up from the chat's entry (SplashActivity, no account yet): the onboarding's phone number, the
 * code the phone sign-in stand-in sends, the profile's name, then `user_create`, login and the chat's main screen.
 */
class OnboardingSignUpTest : ChatApp() {
    @Test
    fun aNewUserSignsUpThroughTheOnboardingScreens() {
        startServer()
        val activity = startChat() as FragmentActivity
        val phone = screen(activity, PhoneNumberFragment::class.java)
        phone.requireView().findViewById<EditText>(R.id.phone_number_edit_text)!!.setText("5550100")
        await("Next enabled") { phone.requireView().findViewById<android.view.View>(R.id.next)!!.isEnabled }
        phone.requireView().findViewById<android.view.View>(R.id.next)!!.performClick()
        val verification = screen(activity, VerificationFragment::class.java)
        val code = ShadowLog.getLogsForTag("FirebaseAuth").last().msg.substringAfterLast(": ")
        verification.requireView().findViewById<EditText>(R.id.verification_code)!!.setText(code)
        val profile = screen(activity, ProfileFragment::class.java)
        profile.requireView().findViewById<EditText>(R.id.user_name)!!.setText("Ana")
        profile.requireView().findViewById<android.view.View>(R.id.next)!!.performClick()
        awaitLogin()
        awaitText(activity, "Chats")
    }

    private fun <T : Fragment> screen(activity: FragmentActivity, type: Class<T>): T {
        await("the ${type.simpleName}") { fragment(type, activity.supportFragmentManager.fragments)?.isResumed == true }
        return fragment(type, activity.supportFragmentManager.fragments)!!
    }
}
