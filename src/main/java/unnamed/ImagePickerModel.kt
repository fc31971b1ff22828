package unnamed

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import com.opera.hype.file.HypeFileProvider
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

/**
 * The image picker's state: the files that a capture and the image editor write to. The capture's
 * Uri is kept in the saved state, so it is still known when the camera app returns to a recreated
 * screen.
 */
open class ImagePickerModel(
    application: Application,
    private val savedState: SavedStateHandle,
) : AndroidViewModel(application) {

    class TakeResult(val state: StateFlow<Uri?>)

    /** Where the last capture was asked to write its photo. */
    val takeResult = TakeResult(savedState.getStateFlow<Uri?>(KEY_TAKE_RESULT, null))

    /**
     * A new temporary image file, as a content Uri other apps may write to, or null when none could
     * be created. With [forCapture] it also becomes [takeResult].
     */
    open suspend fun requestUri(forCapture: Boolean): Uri? {
        val context = getApplication<Application>()
        val file = withContext(Dispatchers.IO) {
            runCatching {
                val dir = File(context.cacheDir, "hype/images").apply { mkdirs() }
                File.createTempFile("img", ".jpg", dir)
            }.getOrNull()
        } ?: return null
        val uri = HypeFileProvider.getUri(context, file)
        if (forCapture) savedState[KEY_TAKE_RESULT] = uri
        return uri
    }

    private companion object {
        const val KEY_TAKE_RESULT = "take-result"
    }
}
