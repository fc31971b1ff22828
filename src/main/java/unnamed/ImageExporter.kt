package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.opera.hype.file.HypeFileProvider
import java.io.IOException
import kotlinx.coroutines.withContext

/**
 * Writes images of messages to files other apps can read, for sharing: each image is loaded (from
 * its local copy, or downloaded and decrypted), encoded in the format asked for and stored as a
 * cached file that the app's file provider hands out.
 */
class ImageExporter(
    private val context: Context,
    private val imageLoader: ImageUrlBuilder,
    private val fileManager: FileManager,
    private val dispatchers: DispatcherProvider
) {
    class Options(val format: Bitmap.CompressFormat, val quality: Int = 100)

    /** One uri for each image, in order; null for an image that could not be exported. */
    suspend fun export(images: List<ImageContent>, options: Options): List<Uri?> =
        images.map { export(it, options) }

    private suspend fun export(content: ImageContent, options: Options): Uri? {
        val file = fileManager.newImage(StorageLocation.EXTERNAL, FileKind.CACHED, extension(options.format))
            ?: return null
        return withContext(dispatchers.io()) {
            try {
                // Picasso's get() loads synchronously, so it runs on the io dispatcher.
                val bitmap = imageLoader.loadImage(content.image).get()
                file.outputStream().use { out ->
                    if (!bitmap.compress(options.format, options.quality, out)) throw IOException("Couldn't encode $file")
                }
                HypeFileProvider.getUri(context, file)
            } catch (e: IOException) {
                Logger.tag("ImageExporter").error(e, "Couldn't export an image")
                file.delete()
                null
            }
        }
    }

    private fun extension(format: Bitmap.CompressFormat): String = when (format) {
        Bitmap.CompressFormat.PNG -> ".png"
        Bitmap.CompressFormat.JPEG -> ".jpg"
        else -> ".webp"
    }
}
