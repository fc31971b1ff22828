package com.opera.hype.media

import com.opera.hype.image.ImageMediaData
import com.opera.hype.meme.MemeMediaData
import com.opera.hype.sticker.StickerMediaData
import unnamed.ImageContent

/**
 * What a media of a message shows, as far as it can be handed on (shared, exported).
 */
abstract class MediaContent {
    companion object {
        /**
         * Images, stickers and memes are shown as their image; other media (link previews, GIFs)
         * have no content of their own here and give null.
         */
        fun from(media: MediaRecord): MediaContent? = when (val data = media.data) {
            is ImageMediaData -> ImageContent(data.image)
            is StickerMediaData -> ImageContent(data.image)
            is MemeMediaData -> ImageContent(data.image)
            else -> null
        }
    }
}
