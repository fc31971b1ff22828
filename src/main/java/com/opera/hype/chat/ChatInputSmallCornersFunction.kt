package com.opera.hype.chat

/**
 * Small corners apply while expanded or while any link preview is present.
 */
internal class ChatInputSmallCornersFunction {

    operator fun invoke(
        expanded: Boolean,
        linkPreviewState: LinkPreviewState?
    ): Boolean =
        expanded || linkPreviewState != null
}
