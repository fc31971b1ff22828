/*
 * One Robolectric test writes a 64x48 red PNG into the test folder and starts
 * HypeImageEditorActivity with that file's Uri as input and an empty file's Uri as output. It
 * waits for the picture, taps Done and then checks the result code and the output file.
 */
package com.opera.sports.hype

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.net.Uri
import android.view.View
import com.opera.app.sports.R
import com.opera.hype.image.ImageTransform
import com.opera.hype.image.editor.EditImage
import com.opera.hype.imageeditor.HypeImageEditorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The image editor as ImagePicker.launchEditor starts it: it shows the picture, and Done renders the edit offscreen (the
 * picture loaded again by Picasso), writes it to the output and finishes with that output.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageEditorSaveTest : ChatApp() {
    @Test
    fun doneWritesTheEditedPictureToTheOutput() {
        val input = dir.newFile("in.png").apply {
            // PNG at quality 100 is lossless, so the input file holds exactly these red pixels.
            outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val output = dir.newFile("out.jpg")
        val intent = Intent(RuntimeEnvironment.getApplication(), HypeImageEditorActivity::class.java)
            .putExtra("input-uri", Uri.fromFile(input)).putExtra("output", Uri.fromFile(output))
            .putExtra("output-quality", 70).putExtra("output-format", ImageTransform.DEFAULT_FORMAT)
            .putExtra("output-max-size", Point(2000, 2000))
        val editor = Robolectric.buildActivity(HypeImageEditorActivity::class.java, intent).setup().get()
        // Done is tapped only after the EditImage's image view has a drawable, so it acts on a
        // loaded picture.
        await("the picture") { editor.findViewById<EditImage>(R.id.editor)!!.imageView.drawable != null }
        usable(editor.findViewById<View>(R.id.action_done)!!).performClick()
        await("the editor's end") { editor.isFinishing }
        // shadowOf(editor).resultCode is the code the activity passed to setResult before
        // finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        // dir.newFile leaves the output file empty, so any positive length means the editor wrote
        // to it.
        assertTrue(output.length() > 0)
    }
}
