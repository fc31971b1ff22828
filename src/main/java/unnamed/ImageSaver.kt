/*
 * Turns images into stored files and returns their content URIs. compressAndStore loads a bitmap,
 * allocates a temporary file under the given location, points an ImageTransform at that file's
 * provider URI and commits it. If any step fails, it logs and returns null. StorageOptions picks
 * the output format and file extension. splitAndProcess feeds a list of images through
 * compressAndStore a few at a time.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import com.opera.hype.file.HypeFileProvider
import com.opera.hype.image.ImageTransform

class ImageSaver(
    val context: Context,
    val imageLoader: ImageLoader,
    val imageEditorConfig: ImageEditorConfig,
    val fileManager: FileManager
) {
    /**
     * Output settings where quality is fixed at 100 and the extension follows from the format, so
     * two instances are equal exactly when their formats match.
     */
    class StorageOptions(
        val format: Bitmap.CompressFormat
    ) {
        val quality: Int = 100

        /**
         * The deprecated WEBP constant is accepted only below Android R; from R on it, like any
         * unlisted format, throws IllegalStateException when the options are built.
         */
        @Suppress("DEPRECATION")
        val fileExtension: String =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) when (format) {
                Bitmap.CompressFormat.JPEG -> ".jpeg"
                Bitmap.CompressFormat.PNG -> ".png"
                Bitmap.CompressFormat.WEBP_LOSSY -> ".webp"
                Bitmap.CompressFormat.WEBP_LOSSLESS -> ".webp"
                else -> error("Unsupported format")
            } else when (format) {
                Bitmap.CompressFormat.JPEG -> ".jpeg"
                Bitmap.CompressFormat.PNG -> ".png"
                Bitmap.CompressFormat.WEBP -> ".webp"
                else -> error("Unsupported format")
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StorageOptions) return false

            if (format != other.format) return false
            if (quality != other.quality) return false
            if (fileExtension != other.fileExtension) return false

            return true
        }

        override fun hashCode(): Int {
            var result = format.hashCode()
            result = 31 * result + quality
            result = 31 * result + fileExtension.hashCode()
            return result
        }

        override fun toString(): String {
            return "StorageOptions(format=$format, quality=$quality, fileExtension=$fileExtension)"
        }
    }

    suspend fun compressAndStore(
        image: ImageMediaData,
        location: StorageTarget.StorageLocation,
        options: StorageOptions?,
    ): Uri? {
        // A failed decode ends the call before any file is created.
        val bitmap = loadBitmap(
            imageLoader.load(image.resource, false), imageLoader.bitmapOptions()
        ) ?: run {
            Logger.forTag(RemoteNames).error(null, "Image to Bitmap operation failed")
            return null
        }

        // Without options the file gets no extension.
        val sourceFile = fileManager.createFile(location, FileLifetime.TEMPORARY, options?.fileExtension ?: "") ?: run {
            Logger.forTag(RemoteNames).error(null, "Failed to allocate image file")
            return null
        }

        val source = HypeFileProvider.getUri(context, sourceFile)
        // Starts with quality 100 and an empty URI; the real file URI is set only in the copy that
        // is committed.
        var destination = ImageTransform(
            imageEditorConfig, BitmapSource(null, bitmap, 1), Uri.EMPTY, null, false, null, 100, emptyMap()
        )

        if (options != null) {
            val quality = options.quality
            DebugChecks.verify(quality in 1..100)
            destination = destination.copy(format = options.format, quality = quality)
        }

        val isSuccessfulStorage = destination.copy(uri = source).commit(context)
        if (!isSuccessfulStorage) {
            Logger.forTag(RemoteNames).error(null, "Failed store image file")
            return null
        }
        return source
    }

    /**
     * Returns one entry per image in input order, null where that image failed; each group must
     * finish before the next starts, so seven images run as groups of 3, 3 and 1.
     */
    suspend fun splitAndProcess(
        images: ArrayList<Pair<ImageMediaData, StorageTarget.StorageLocation>>,
        options: StorageOptions?,
    ): List<Uri?> {
        val results = ArrayList<Uri?>()
        // Images are stored in groups of three, each group concurrently.
        for (chunk in images.chunked(size = 3)) {
            results.addAll(runInScope {
                chunk.map { (image, location) ->
                    ProgramUtils.async(this) { compressAndStore(image, location, options) }
                }.map { it.await() }
            })
        }
        return results
    }
}
