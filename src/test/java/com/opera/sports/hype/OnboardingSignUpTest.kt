package com.opera.sports.hype

import android.graphics.drawable.BitmapDrawable
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.opera.app.sports.R
import com.opera.hype.onboarding.PhoneNumberFragment
import com.opera.hype.onboarding.ProfileFragment
import com.opera.hype.onboarding.VerificationFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import unnamed.AppComponentHolder
import unnamed.ChangeAvatarDialogFragment

/**
 * A new user's sign-up from the chat's entry (SplashActivity, no account yet): the onboarding's phone number, the
 * code the phone sign-in stand-in sends, the profile's name and photo, then `user_create`, login and the chat's main
 * screen, and the photo's upload as the account's avatar.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OnboardingSignUpTest : ChatApp() {
    @Test
    fun aNewUserSignsUpThroughTheOnboardingScreens() {
        startServer()
        val activity = startChat() as FragmentActivity
        val phone = screen(activity, PhoneNumberFragment::class.java)
        phone.requireView().findViewById<EditText>(R.id.phone_number_edit_text)!!.setText("5550100")
        tapNext(phone)
        val verification = screen(activity, VerificationFragment::class.java)
        val code = ShadowLog.getLogsForTag("FirebaseAuth").last().msg.substringAfterLast(": ")
        verification.requireView().findViewById<EditText>(R.id.verification_code)!!.setText(code)
        val profile = screen(activity, ProfileFragment::class.java)
        profile.requireView().findViewById<EditText>(R.id.user_name)!!.setText("Ana")
        // As a person does, the photo is chosen once the profile shows its generated avatar, which shows once saved to the
        // avatar's file that the photo then replaces.
        val avatar = profile.requireView().findViewById<ImageView>(R.id.profile_image)!!
        await("the generated avatar on the profile") { avatar.isShown && avatar.drawable is BitmapDrawable }
        // A photo from the gallery in place of the generated avatar, uploaded as the account's picture once it exists.
        usable(profile.requireView().findViewById<android.view.View>(R.id.edit_image_button)!!).performClick()
        chooseFromGallery(activity) { fragment(ChangeAvatarDialogFragment::class.java, profile.childFragmentManager.fragments)?.dialog }
        tapNext(profile)
        awaitLogin()
        awaitText(activity, "Chats")
        val me = (AppComponentHolder.component().parentComponent as HypeAppComponent).accountProvider().accountState.replayCache.last()!!.userId
        await("the photo as the account's avatar on the server") { isPickedImage(keptAvatar(me)) }
        // The presentation the app sends after login keeps it.
        val settled = System.currentTimeMillis() + 1_000
        await("the login's presentation") { System.currentTimeMillis() > settled }
        assertTrue(isPickedImage(keptAvatar(me)))
    }

    /** Taps the screen's Next once it shows and takes taps. */
    private fun tapNext(screen: Fragment) = usable(screen.requireView().findViewById<android.view.View>(R.id.next)!!).performClick()

    private fun <T : Fragment> screen(activity: FragmentActivity, type: Class<T>): T {
        await("the ${type.simpleName}") { fragment(type, activity.supportFragmentManager.fragments)?.isResumed == true }
        return fragment(type, activity.supportFragmentManager.fragments)!!
    }
}
