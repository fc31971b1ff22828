/*
 * Drives the onboarding from a fresh start with the server running, reads the sent code from the
 * log, types a wrong code, waits for the field to empty, then types the real one and waits for the
 * profile screen.
 */
package com.opera.sports.hype

import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.opera.app.sports.R
import com.opera.hype.onboarding.PhoneNumberFragment
import com.opera.hype.onboarding.ProfileFragment
import com.opera.hype.onboarding.VerificationFragment
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog

/**
 * A mistyped SMS code on the onboarding's verification screen: the phone sign-in stand-in refuses it, the field is
 * cleared for another try, and the right code then goes on to the profile.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OnboardingWrongCodeTest : ChatApp() {
    @Test
    fun aWrongCodeIsClearedFromTheFieldAndTheRightOneGoesOn() {
        startServer()
        val activity = startChat() as FragmentActivity
        val phone = screen(activity, PhoneNumberFragment::class.java)
        phone.requireView().findViewById<EditText>(R.id.phone_number_edit_text)!!.setText("5550100")
        usable(phone.requireView().findViewById<android.view.View>(R.id.next)!!).performClick()
        val verification = screen(activity, VerificationFragment::class.java)
        // The code is the text after the last ": " in the newest log line tagged "FirebaseAuth".
        val code = ShadowLog.getLogsForTag("FirebaseAuth").last().msg.substringAfterLast(": ")
        val field = verification.requireView().findViewById<EditText>(R.id.verification_code)!!
        // Adds one modulo a million and pads to six digits, so it always differs yet keeps the
        // length: "012345" becomes "012346", and "999999" wraps to "000000".
        field.setText(((code.toInt() + 1) % 1_000_000).toString().padStart(6, '0'))
        await("the refused code cleared from the field") { field.text.isEmpty() }
        field.setText(code)
        // Reaching a resumed ProfileFragment is the test's only check.
        screen(activity, ProfileFragment::class.java)
    }

    /**
     * Waits until the activity holds a resumed fragment of this type, then returns it.
     */
    private fun <T : Fragment> screen(activity: FragmentActivity, type: Class<T>): T {
        await("the ${type.simpleName}") { fragment(type, activity.supportFragmentManager.fragments)?.isResumed == true }
        return fragment(type, activity.supportFragmentManager.fragments)!!
    }
}
