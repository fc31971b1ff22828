package com.opera.sports.hype

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import androidx.fragment.app.FragmentActivity
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import unnamed.PhotoOptionsDialog

/**
 * My Hype's "Choose from gallery" (its change-photo button's options): the picked photo, cropped on the image editor's
 * crop screen and passed on by the editor, takes the place of the account's generated avatar on the screen and on the
 * server, whose presentation of the user names its upload; a second photo then takes the first one's place.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AvatarFromGalleryTest : ChatApp() {
    @Test
    fun aPhotoChosenFromTheGalleryBecomesTheAvatar() {
        val me = signUp("Ana")
        val activity = startChat() as FragmentActivity
        val account = openMyHype(activity)
        await("the generated avatar uploaded") { keptAvatar(me).isNotEmpty() }
        // A red photo, then a blue one: each takes the place of the one before.
        for (color in listOf(Color.RED, Color.BLUE)) {
            val before = keptAvatar(me)
            usable(account.views.changePhotoButton).performClick()
            chooseFromGallery(activity, color) { fragment(PhotoOptionsDialog::class.java, account.childFragmentManager.fragments)?.dialog }
            await("the picked photo uploaded as the account's avatar") { keptAvatar(me) != before && isPickedImage(keptAvatar(me), color) }
            await("the picked photo shown as the avatar") { (account.views.avatar.drawable as? BitmapDrawable)?.bitmap?.let { isPickedImage(it, color) } == true }
        }
    }
}
