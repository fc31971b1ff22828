/*
 * Loads the sticker image, suspends until it shows in the preview view, then fades in background
 * and preview.
 */
package unnamed

import com.opera.hype.chat.ChatContentFragment

suspend fun ChatContentFragment.showStickerPreview(sticker: StickerMedia) {
        val image = imageLoader.loadImage(sticker.image, false).apply {
            transform(ResourcesTransformation(resources))
        }
        image.awaitIntoView(picasso, binding.stickerPreview)
        binding.stickerBackground.fadeIn()
        binding.stickerPreview.fadeIn()
    }
