package unnamed

import android.net.Uri
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The sticker panel of the chat input: the stored sticker sets, the set opened in full, whether
 * the user may make stickers here, and making a sticker from an edited image.
 */
class StickerInputViewModel(
    private val stickerManager: StickerManager,
    stickerDao: StickerDao,
    val stats: StatsManager,
) : ActionViewModel<StickerInputViewModel.UiAction>() {

    sealed class UiAction {
        /** The picked image could not be made into a sticker. */
        object SaveFailed : UiAction()
    }

    val stickerSets: Flow<List<StickerSetWithStickers>> = stickerDao.getStickers()

    /** The set shown in full; null shows the list of sets. */
    val selectedStickerSet = MutableStateFlow<StickerSetWithStickers?>(null)

    val canCreateSticker = MutableStateFlow(false)

    fun onStickerHeaderClicked(set: StickerSetWithStickers) {
        selectedStickerSet.value = set
    }

    /** Stores the image at [uri] as a new sticker of the user's own set. */
    fun createNewSticker(uri: Uri, isTransparent: Boolean) {
        viewModelScope.launch {
            if (stickerManager.saveMySticker(uri, isTransparent) == null) {
                sendAction(UiAction.SaveFailed)
            }
        }
    }
}
