package com.opera.hype.chat

import com.opera.hype.linkpreview.LinkPreviewMediaData

internal class ChatInputLinkPreviewFunction {

    /**
     * Typed text takes priority over stored media data.
     */
    suspend operator fun invoke(
        mediaData: LinkPreviewMediaData?,
        text: String?
    ): LinkPreviewState? =
        when {
            // Text alone yields a preview in the scraping state.
            text != null -> LinkPreviewState(text = text, scraping = true)
            mediaData != null -> LinkPreviewState(
                text = mediaData.title,
                title = mediaData.link,
                imageUrl = mediaData.image,
            )
            else -> null
        }
}
