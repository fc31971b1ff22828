package unnamed

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Point
import android.net.Uri
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Reads the pixel size of an image without decoding it. */
class ImageSizeLoader(private val context: Context, @Suppress("UNUSED_PARAMETER") dependencies: ImageDependencies) {

    /** Null when the image can't be opened or isn't one. */
    suspend fun loadSize(uri: Uri): Point? = withContext(Dispatchers.IO) {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        try {
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options); Unit }
                ?: return@withContext null
        } catch (e: IOException) {
            return@withContext null
        } catch (e: SecurityException) {
            return@withContext null
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) null else Point(options.outWidth, options.outHeight)
    }
}
