/*
 * Loads a stored media item by the id in saved state and exposes it as a state flow, which stays
 * null until the item is found.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.opera.hype.media.MediaDao
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class FullscreenGifViewModel(
    val mediaDao: MediaDao,
    val stateHandle: SavedStateHandle,
) : BaseViewModel() {
    val mutableGif = MutableStateFlow<TenorGifMedia?>(null)
    val gif = mutableGif

    init {
        viewModelScope.launch {
            // The !! throws inside the launched coroutine if the saved state has no tenorGifId.
            val tenorGifId: Long = stateHandle["tenorGifId"]!!
            mediaDao.getMedia(tenorGifId)?.let {
                mutableGif.value = TenorGifMedia(it)
            }
        }
    }
}
