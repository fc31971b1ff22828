package com.opera.hype.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.opera.hype.account.protocol.UpdateData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import unnamed.RequestExecutor
import unnamed.StickerDao
import unnamed.StickerEntry
import unnamed.StickerMedia

/**
 * The sticker shown enlarged over a chat after a tap on a sticker message, and whether it can be
 * saved to the user's own sticker set ("_my"): private stickers can't, stickers already there show
 * as saved.
 */
class StickerPreviewViewModel(
    private val stickerDao: StickerDao,
    private val commandSender: RequestExecutor,
) : ViewModel() {

    enum class SaveState { HIDDEN, UNSAVED, SAVED }

    private val _previewState = MutableStateFlow<StickerMedia?>(null)
    val previewState: StateFlow<StickerMedia?> = _previewState

    private val _saveState = MutableStateFlow(SaveState.HIDDEN)
    val saveState: StateFlow<SaveState> = _saveState

    fun openStickerAlbum(sticker: StickerMedia) {
        _previewState.value = sticker
        _saveState.value = SaveState.HIDDEN
        viewModelScope.launch {
            val saved = stickerDao.getStickersByPack(MY_STICKERS).any { it.mediaKey == sticker.mediaKey }
            // A preview closed or replaced meanwhile keeps its own state.
            if (_previewState.value != sticker) return@launch
            _saveState.value = when {
                sticker.mediaData.isPrivate -> SaveState.HIDDEN
                saved -> SaveState.SAVED
                else -> SaveState.UNSAVED
            }
        }
    }

    fun hidePreview() {
        _previewState.value = null
        _saveState.value = SaveState.HIDDEN
    }

    /** Adds the shown sticker to the own set and tells the server (`user_data_update` "my_stickers"). */
    fun saveSticker() {
        val sticker = _previewState.value ?: return
        if (_saveState.value != SaveState.UNSAVED) return
        viewModelScope.launch {
            stickerDao.insertSticker(StickerEntry(MY_STICKERS, sticker.mediaId))
            commandSender.execute(UpdateData(UpdateData.Args.sticker(sticker)))
            if (_previewState.value == sticker) _saveState.value = SaveState.SAVED
        }
    }

    private companion object {
        const val MY_STICKERS = "_my"
    }
}
