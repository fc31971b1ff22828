/*
 * Supplies chat image URIs by creating a new cached image file in internal storage through
 * FileManager and exposing it through HypeFileProvider, with the rest of the image handling
 * inherited from BaseImageProvider.
 */
package unnamed

import android.content.Context
import android.net.Uri
import com.opera.hype.file.HypeFileProvider
import com.opera.hype.image.ImageUploadManager
import androidx.lifecycle.SavedStateHandle

class ChatImageUriProvider(
    private val context: Context,
    state: SavedStateHandle,
    imageUploadManager: ImageUploadManager,
    private val fileManager: FileManager
) : BaseImageProvider(context, state, imageUploadManager) {

    override suspend fun createImageUri(prepareForUpload: Boolean): Uri? {
        val tempFile = fileManager.newImage(
            storageLocation = StorageLocation.INTERNAL,
            fileKind = FileKind.CACHED,
            extension = ""
        )
        // When newImage gives no file, the result is a null Uri rather than an exception.
        return tempFile?.let { HypeFileProvider.getUri(context, it) }
    }
}
