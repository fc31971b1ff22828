package unnamed

import android.app.Application
import android.net.Uri
import androidx.lifecycle.SavedStateHandle

/**
 * The avatar screens' image picker model: a capture goes to a new image file as any picker's, but the image editor
 * writes the picked photo to the avatar's temporary file, which the screen's AvatarUi then shows and its avatar view
 * model commits (moved to the final file, uploaded once the account exists).
 */
internal class AvatarPickerViewModel(
    application: Application,
    savedState: SavedStateHandle,
    private val avatarManager: AvatarManager,
) : ImagePickerModel(application, savedState) {

    override suspend fun requestUri(forCapture: Boolean): Uri? =
        if (forCapture) super.requestUri(true) else avatarManager.getAvatarUri(true)
}
