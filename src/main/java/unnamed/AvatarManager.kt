/*
 * Keeps the user's avatar as a temporary file and a final file, addressed through content URIs
 * built from FileManager paths. saveTemporary writes a bitmap to the temporary file, and
 * moveTemporaryToFinal then re-encodes it into the final file with a 720x720 size and
 * scale-down-only set. After that it clears the Picasso cache for the final URI and, for created
 * accounts, starts an upload. isAvatarExists checks a file by querying its size.
 */
package unnamed

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Point
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Log
import com.opera.hype.file.HypeFileProvider
import com.opera.hype.image.ImageTransform
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AvatarManager internal constructor(
        val context: Context,
        internal val uploader: AvatarUploadHandler,
        val fileManager: FileManager,
        val dispatchers: DispatcherProvider,
        val imageLoader: ImageUrlBuilder,
        val imageEditorConfig: ImageDependencies
) {
    suspend fun getAvatarUri(temporary: Boolean): Uri = fileManager.getAvatar(temporary).let {
        HypeFileProvider.getUri(context, it)
    }

    suspend fun isAvatarExists(temporary: Boolean): Boolean {
        val avatarFileUri = getAvatarUri(temporary)
        return withContext(dispatchers.io()) {
            val contentResolver = context.contentResolver
            var cursor: Cursor? = null
            var fileSize: Long = 0
            try {
                // a missing cursor is reported as a failed query
                cursor = contentResolver.query(avatarFileUri, arrayOf(OpenableColumns.SIZE),
                        null, null, null)
                if (cursor!!.moveToFirst()) {
                    if (!cursor.isNull(0)) {
                        fileSize = cursor.getLong(0)
                    }
                }
            } catch (e: java.lang.Exception) {
                Log.w("DocumentFile", "Failed query: $e")
            } finally {
                cursor?.close()
            }
            // A zero size, a null size column, an empty cursor or any query exception all leave
            // fileSize at 0, so the avatar counts as absent.
            fileSize > 0
        }
    }

    suspend fun moveTemporaryToFinal(accountCreated: Boolean): Boolean {
        val temp = getAvatarUri(true)
        val destination = getAvatarUri(false)

        // Drops any cached bitmap for the temporary URI so that the transform source is not a
        // stale cached copy.
        imageLoader.picasso.invalidate(temp)

        val request = ImageTransform(imageEditorConfig, ImageSource(uri = temp), Uri.EMPTY, null, false,
                null, 100, emptyMap())
                .copy(size = Point(720, 720))
                .copy(onlyScaleDown = true)
                .copy(destination = destination)

        val result = request.commit(context)
        if (result) {
            // clear cache to reload updated avatar
            imageLoader.picasso.invalidate(destination)
            if (accountCreated) {
                // Runs in the uploader's own scope without waiting, so the returned result
                // reflects only the local commit, not the upload.
                uploader.mainScope.launch {
                    uploader.upload()
                }
            }
        }
        return result
    }

    suspend fun saveTemporary(bitmap: Bitmap) = ImageTransform.Builder(imageEditorConfig, ImageSource(bitmap = bitmap)).
            setDestination(getAvatarUri(true)).commit(context)
}
