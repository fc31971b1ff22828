/*
 * Builds the link preview state shown above the chat input, where pending text takes priority over
 * already loaded media data.
 */
package com.opera.hype.chat

import com.opera.hype.linkpreview.LinkPreviewMediaData
import com.opera.hype.chat.ChatInputViewModel.LinkPreview as LinkPreviewState

internal class ChatInputLinkPreviewFunction {

    suspend operator fun invoke(
        mediaData: LinkPreviewMediaData?,
        text: String?
    ): LinkPreviewState? =
        when {
            // Non-null text gives a loading placeholder titled with that text, even when media
            // data is also present.
            text != null -> LinkPreviewState(title = text, description = null, image = null, isLoading = true)
            // Loaded media puts its link in the description; with neither input the preview is
            // null.
            mediaData != null -> LinkPreviewState(
                title = mediaData.title,
                description = mediaData.link,
                image = mediaData.image,
                isLoading = false,
            )
            else -> null
        }
}
