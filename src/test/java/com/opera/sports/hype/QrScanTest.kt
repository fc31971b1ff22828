package com.opera.sports.hype

import android.Manifest
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.opera.app.sports.R
import com.opera.hype.chat.ChatMessagesFragment
import com.opera.hype.qr.reading.QrScanFragment
import com.opera.hype.qr.reading.QrScannerView
import java.io.File
import org.json.JSONObject
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import unnamed.AppComponentHolder
import unnamed.MiscUtils

/**
 * The contacts screen's add-contact scans a QR code from the camera: the code Bob's My QR shows (his invite link as a
 * dynamic link) opens a chat with him, greeted, and makes him a friend the server keeps and the app knows. The contacts tab's first visit goes through its onboarding; the camera (Robolectric's)
 * shows the test's own frame, Bob's link drawn as a QR code.
 */
class QrScanTest : ChatApp() {
    @Test
    fun aScannedInviteCodeOpensAChatWithTheInviter() {
        signUp("Ana")
        val bob = peer("Bob")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA)
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        val activity = startChat() as FragmentActivity
        awaitLogin()
        openContacts(activity)
        await("the contacts screen") { activity.findViewById<View>(R.id.invite_button) != null }
        tapToolbarItem(activity, activity.getString(R.string.hype_add_contact))
        val scanner = { fragment(QrScanFragment::class.java, activity.supportFragmentManager.fragments)?.view?.findViewById<QrScannerView>(R.id.qr_scanner_view) }
        await("the scanner") { scanner() != null }
        val texture = scanner()!!.textureView
        texture.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), texture.width, texture.height)
        await("the camera's preview") { scanner()!!.cameraManager.previewing }
        val camera = scanner()!!.cameraManager
        val size = camera.configManager.previewSize!!
        // The code Bob's My QR shows: his invite link as the long dynamic link on the app's link domain (MyQrCodeTest).
        val domain = MiscUtils.DYNAMIC_LINK_HOSTS[0]
        val myQr = Uri.parse("https://$domain/").buildUpon().appendQueryParameter("link", "https://$domain/invite?userId=${bob.userId}")
            .appendQueryParameter("apn", activity.packageName).build()
        shadowOf(camera.camera!!.camera2).invokePreviewCallback(frame(myQr.toString(), size.x, size.y))
        val chat = start(activity)
        await("the chat with the greeting") { fragment(ChatMessagesFragment::class.java, chat.supportFragmentManager.fragments) != null }
        awaitText(chat, "\uD83C\uDF89\uD83D\uDC4B\uD83D\uDE03")
        // The scan befriended Bob (friend_add): the server keeps him, and he is among the users the app knows (those the
        // contacts and new-chat screens list), named by his presentation.
        await("Bob as Ana's friend on the server") {
            JSONObject(File(dir.root, "state.json").readText()).optJSONObject("friends")?.toString()?.contains(bob.userId) == true
        }
        val users = (AppComponentHolder.component().parentComponent as HypeAppComponent).userManagerProvider.get()
        await("Bob known") { runBlocking { users.allUsers.first() }.any { it.id == bob.userId && it.name == "Bob" } }
    }

    /** A camera preview frame (NV21) of [width]x[height] showing [text] as a QR code in its middle. */
    private fun frame(text: String, width: Int, height: Int): ByteArray {
        val side = minOf(width, height) / 3
        val code = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side, mapOf(EncodeHintType.MARGIN to 2))
        val data = ByteArray(width * height * 3 / 2) { if (it < width * height) -1 else -128 }
        val left = (width - side) / 2
        val top = (height - side) / 2
        for (y in 0 until side) for (x in 0 until side) if (code[x, y]) data[(top + y) * width + left + x] = 0
        return data
    }
}
