package com.opera.sports.hype

import android.graphics.drawable.BitmapDrawable
import androidx.fragment.app.FragmentActivity
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import unnamed.PhotoOptionsDialog

/**
 * My Hype's "Choose from gallery" (its change-photo button's options): the picked photo, passed on by the image
 * editor, takes the place of the account's generated avatar on the screen and on the server, whose presentation of
 * the user names its upload.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AvatarFromGalleryTest : ChatApp() {
    @Test
    fun aPhotoChosenFromTheGalleryBecomesTheAvatar() {
        val me = signUp("Ana")
        val activity = startChat() as FragmentActivity
        val account = openMyHype(activity)
        await("the generated avatar uploaded") { keptAvatar(me).isNotEmpty() }
        val generated = keptAvatar(me)
        usable(account.views.changePhotoButton).performClick()
        chooseFromGallery(activity) { fragment(PhotoOptionsDialog::class.java, account.childFragmentManager.fragments)?.dialog }
        await("the picked photo uploaded as the account's avatar") { keptAvatar(me) != generated && isPickedImage(keptAvatar(me)) }
        await("the picked photo shown as the avatar") { (account.views.avatar.drawable as? BitmapDrawable)?.bitmap?.let(::isPickedImage) == true }
    }
}
