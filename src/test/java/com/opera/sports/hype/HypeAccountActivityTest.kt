package com.opera.sports.hype

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import androidx.appcompat.app.AlertDialog
import unnamed.LogoutConfirmationDialog

/**
 * HypeAccountActivity as Android starts it: it shows the account screen, and closes once its sign-out button's confirmation
 * signs the account out; its change-photo button's picked photo becomes the avatar.
 */
class HypeAccountActivityTest : ChatApp() {
    @Test
    fun showsTheAccountAndClosesWhenItIsGone() {
        signUp("Ana")
        val intent = Intent().setClassName(RuntimeEnvironment.getApplication(), HypeAccountActivity::class.java.name)
        val activity = Robolectric.buildActivity(HypeAccountActivity::class.java, intent).setup().get()
        val account = fragment(HypeAccountFragment::class.java, activity.supportFragmentManager.fragments)!!
        await("the nickname") { account.views.name.text.toString() == "Ana" }
        assertEquals("+15550100", account.views.phoneNumberTextView.text.toString())
        assertFalse(activity.isFinishing)
        usable(account.views.hypeSignOutButton).performClick()
        await("the sign-out dialog") { fragment(LogoutConfirmationDialog::class.java, account.childFragmentManager.fragments)?.dialog?.isShowing == true }
        usable((fragment(LogoutConfirmationDialog::class.java, account.childFragmentManager.fragments)!!.dialog as AlertDialog)
            .getButton(AlertDialog.BUTTON_POSITIVE)).performClick()
        await("the screen closed") { activity.isFinishing }
    }

    /** The change-photo button opens the gallery; the picked photo, cropped and passed on by the image editor, shows as the avatar and is uploaded. */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPickedPhotoBecomesTheAvatar() {
        val me = signUp("Ana")
        val intent = Intent().setClassName(RuntimeEnvironment.getApplication(), HypeAccountActivity::class.java.name)
        val activity = Robolectric.buildActivity(HypeAccountActivity::class.java, intent).setup().get()
        val account = fragment(HypeAccountFragment::class.java, activity.supportFragmentManager.fragments)!!
        usable(account.views.changePhotoButton).performClick()
        answerPickedImage(activity)
        await("the picked photo uploaded as the account's avatar") { isPickedImage(keptAvatar(me)) }
        await("the picked photo shown as the avatar") { (account.views.avatar.drawable as? BitmapDrawable)?.bitmap?.let { isPickedImage(it) } == true }
    }
}
