/*
 * Turns a preview image URI into a stored Image: Picasso loads it, the bitmap is re-encoded into a
 * new temporary internal file, and the image manager registers that file's provider URI. A null
 * URI, a load over three seconds, or no new file gives null.
 */
package unnamed

import android.content.Context
import android.net.Uri
import com.opera.hype.file.HypeFileProvider
import com.opera.hype.image.Image
import com.opera.hype.image.ImageManager
import com.opera.hype.image.ImageTransform
import com.squareup.picasso.Picasso
import kotlinx.coroutines.withTimeoutOrNull

class LinkPreviewImageFetcher(
    val context: Context,
    val picasso: Picasso,
    val imageManager: ImageManager,
    val imageEditorConfig: ImageDependencies,
    val fileManager: FileManager,
) {
    suspend fun getImage(uri: Uri?, forceReload: Boolean): Image? {
        uri ?: return null

        val bitmap = withTimeoutOrNull(3000L) {
            // Fits the image within 600 by 600 keeping its aspect ratio, and never enlarges
            // smaller images.
            picasso.load(uri).resize(600, 600).centerInside().onlyScaleDown().loadAwait(picasso)
        } ?: return null

        val file = fileManager.newImage(StorageLocation.INTERNAL, FileKind.TEMPORARY, "") ?: return null
        val destUri = HypeFileProvider.getUri(context, file)

        // Re-encode the downloaded bitmap into the temporary file
        ImageTransform.Builder(imageEditorConfig, ImageSource(bitmap = bitmap))
            .apply { setFormat(ImageTransform.DEFAULT_FORMAT, 70) }
            .setDestination(destUri)
            .commit(context)

        return imageManager.createImage(destUri, forceReload, false, false)
    }
}
