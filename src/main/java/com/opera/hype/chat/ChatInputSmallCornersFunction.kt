/*
 * Uses small input corners whenever the bar is expanded or a link preview is shown.
 */
package com.opera.hype.chat

internal class ChatInputSmallCornersFunction {

    operator fun invoke(
        expanded: Boolean,
        linkPreviewState: ChatInputViewModel.LinkPreview?
    ): Boolean =
        expanded || linkPreviewState != null
}
