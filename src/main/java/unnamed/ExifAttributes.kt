/*
 * Reads and writes EXIF text attributes of a content URI with ExifInterface, running the file work
 * on the IO dispatcher from ImageDependencies. read gathers the tags listed in EXIF_TAGS into a
 * map, and write sets every given attribute and saves them in one pass.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.exifinterface.media.ExifInterface
import java.io.IOException
import kotlinx.coroutines.withContext

class ExifAttributes(private val config: ImageDependencies) {

    suspend fun read(uri: Uri, context: Context): Map<String, String> {
        val exifValues = mutableMapOf<String, String>()
        try {
            val cr = context.contentResolver
            withContext(config.dispatchers.io()) {
                // If no descriptor is returned, the map stays empty. An IOException is logged and
                // read still returns whatever values were gathered before it.
                cr.openFileDescriptor(uri, "r")?.use { descriptor ->
                    val exif = ExifInterface(descriptor.fileDescriptor)
                    EXIF_TAGS.forEach { tag ->
                        val value = exif.getAttribute(tag)
                        // Null or blank values are left out, so a tag is absent from the map
                        // rather than mapped to empty text.
                        if (value != null && !value.isBlank()) {
                            exifValues[tag] = value
                        }
                    }
                }
            }
        } catch (e: IOException) {
            Log.e(TAG, "Unable to read attributes from $uri", e)
        }
        return exifValues
    }

    suspend fun write(uri: Uri, context: Context, attributes: Map<String, String>): Boolean {
        // An empty map returns true without opening the URI.
        if (attributes.isEmpty()) {
            return true
        }
        try {
            val cr = context.contentResolver
            return withContext(config.dispatchers.io()) {
                // The file is opened read-write because saveAttributes rewrites it. A null
                // descriptor yields false.
                cr.openFileDescriptor(uri, "rw")?.use { descriptor ->
                    val exif = ExifInterface(descriptor.fileDescriptor)
                    attributes.forEach { (name, value) ->
                        exif.setAttribute(name, value)
                    }
                    exif.saveAttributes()
                    true
                } ?: false
            }
        } catch (e: IOException) {
            Log.e(TAG, "Unable to write attributes $attributes to $uri", e)
            return false
        }
    }

    companion object {

        private const val TAG = "ExifAttributes"

        /**
         * read looks only at these two tags, but write accepts any attribute names.
         */
        val EXIF_TAGS = arrayOf(
            ExifInterface.TAG_USER_COMMENT,
            ExifInterface.TAG_IMAGE_DESCRIPTION)
    }
}
