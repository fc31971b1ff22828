package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore

/**
 * A chooser to pick an image from the device or, when [captureUri] is given, to take a photo into
 * it.
 */
fun makeContentIntentForImage(context: Context, captureUri: Uri?): Intent {
    val pick = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
    val chooser = Intent.createChooser(pick, null)
    if (captureUri != null) {
        val capture = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, captureUri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (capture.resolveActivity(context.packageManager) != null) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(capture))
        }
    }
    return chooser
}

/** Hands the image a picker result ([data]) names to [onImage]; a result without one is ignored. */
fun handleImagePickerData(@Suppress("UNUSED_PARAMETER") context: Context, data: Intent?, onImage: (Uri) -> Unit) {
    data?.data?.let(onImage)
}
