package unnamed

import android.content.Context
import android.net.Uri
import com.opera.hype.image.ImageUploadManager
import androidx.lifecycle.SavedStateHandle

/** Base of the providers that make a fresh image Uri (for a camera shot or a picked image) in the chat. */
abstract class BaseImageProvider(
    context: Context,
    state: SavedStateHandle,
    imageUploadManager: ImageUploadManager
) {
    /** A new, empty image file's Uri, or null when none can be made. */
    abstract suspend fun createImageUri(prepareForUpload: Boolean): Uri?
}
