/*
 * Saves the previewed sticker once: when a sticker is shown and not yet saved, it is saved and the
 * state is set to saved.
 */
package com.opera.hype.chat

class SaveStickerClickedCoroutine(private val viewModel: StickerPreviewViewModel) {
    suspend fun run() {
        val sticker = viewModel.stickerState.value ?: return

        if (viewModel.saveState.value == StickerPreviewViewModel.SaveState.STICKER_NOT_SAVED) {
            viewModel.saveStickerUseCase.saveSticker(sticker)
            viewModel.saveState.value = StickerPreviewViewModel.SaveState.STICKER_SAVED
        }
    }
}
