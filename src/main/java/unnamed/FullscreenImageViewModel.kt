package unnamed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.opera.hype.media.MediaDao
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** Loads the image FullscreenImageFragment shows: the media row named by the "imageId" argument. */
class FullscreenImageViewModel(
    val mediaDao: MediaDao,
    val stateHandle: SavedStateHandle,
) : BaseViewModel() {
    val image = MutableStateFlow<MediaWithImage?>(null)

    init {
        viewModelScope.launch {
            val imageId: Long = stateHandle["imageId"]!!
            image.value = mediaDao.getMediaWithImageOrNull(imageId)
        }
    }
}
