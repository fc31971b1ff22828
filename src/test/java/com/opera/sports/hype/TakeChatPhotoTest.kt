package com.opera.sports.hype

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.opera.app.sports.R
import com.opera.hype.chat.DefaultInputBarFragment
import java.io.File
import org.json.JSONObject
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Sending a photo taken with the camera from an opened chat, from SplashActivity against the replacement chat server:
 * the input bar's "Take a photo" asks the camera app to write the photo where the picker keeps it, and that photo goes
 * through the image editor to the server.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TakeChatPhotoTest : ChatApp() {
    @Test
    fun aTakenPhotoIsUploadedAndSent() {
        val (me, _, started) = bobWrites("Hi, Ana!")
        val activity = started as FragmentActivity
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        openChat(activity, "Hi, Ana!")
        val bar = fragment(DefaultInputBarFragment::class.java, activity.supportFragmentManager.fragments)!!
        usable(bar.requireView().findViewById<View>(R.id.image_button)!!).performLongClick()
        tapContextMenuItem("Take a photo")
        // The camera app writes a blue photo to the output it is given.
        answer(activity, MediaStore.EXTRA_OUTPUT) { asked ->
            @Suppress("DEPRECATION")
            val output = asked.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
            activity.contentResolver.openOutputStream(output)!!.use {
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            android.content.Intent()
        }
        editAskedImage(activity)
        usable(bar.requireView().findViewById<View>(R.id.action_button)!!).performClick()
        await("the photo's upload and its message on the server") {
            File(dir.root, "messages.jsonl").readLines().map(::JSONObject).any { message ->
                message.optString("senderId") == me &&
                    File(dir.root, "uploads").list().orEmpty().any { message.toString().contains(it) && isPickedImage(it, Color.BLUE) }
            }
        }
    }
}
