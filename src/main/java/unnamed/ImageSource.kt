package unnamed

import android.graphics.Bitmap
import android.net.Uri

/**
 * Where an image transform reads its picture: a content or file [uri], or a [bitmap] already in
 * memory. [Uri.EMPTY] marks a bitmap-only source, which has no file to copy or read metadata from.
 */
data class ImageSource(
    val uri: Uri = Uri.EMPTY,
    val bitmap: Bitmap? = null,
)
