/*
 * Finds an image's pixel size from a Uri, or null when it cannot. Content Uris are measured on the
 * IO dispatcher from decoded bounds and EXIF orientation. Other Uris are fully loaded through
 * Picasso on the default dispatcher.
 */
package unnamed

import android.content.ContentResolver
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Point
import android.media.ExifInterface
import android.net.Uri
import android.util.Log
import java.io.IOException
import kotlinx.coroutines.withContext

class ImageSizeReader(
        private val context: Context,
        private val config: ImageDependencies
) {
    private suspend fun readSizeByLoading(uri: Uri): Point? {
        DebugAssert

        val picasso = config.picasso

        val bitmap = SuspendingBitmapLoader.fetchBitmap(picasso.load(uri), picasso)
        return bitmap?.let { Point(it.width, it.height) }
    }

    private fun readContentSize(uri: Uri): Point? {
        DebugAssert

        try {
            val contentResolver = context.contentResolver
            // Decoding only the bounds fills outWidth and outHeight without allocating pixels. A
            // null stream makes the method return null.
            val size = contentResolver.openInputStream(uri)?.use { inputStream ->
                val o = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeStream(inputStream, null, o)
                return@use Point(o.outWidth, o.outHeight)
            } ?: return null

            // A second stream is opened because the first one was read and closed. If no stream is
            // returned, the orientation stays null and the size is kept as decoded.
            val exitOrientation = contentResolver.openInputStream(uri)?.use { inputStream ->
                return@use ExifReader(inputStream).readOrientation()
            }

            // For example, 4000x3000 bounds with ROTATE_90 come back as 3000x4000.
            return if (exitOrientation == ExifInterface.ORIENTATION_ROTATE_90 ||
                    exitOrientation == ExifInterface.ORIENTATION_ROTATE_270)
                Point(size.y, size.x)
            else
                size
        } catch (e: IOException) {
            // IO failures from either stream are logged and turned into a null result.
            Log.e("ImageSizeReader", e.message, e)
            return null
        }
    }

    suspend fun read(uri: Uri): Point? {
        return if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            withContext(config.dispatchers.io()) { readContentSize(uri) }
        } else {
            withContext(config.dispatchers.default()) { readSizeByLoading(uri) }
        }
    }
}
