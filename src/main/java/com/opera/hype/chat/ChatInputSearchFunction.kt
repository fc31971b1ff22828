/*
 * Runs a link preview lookup for the given search text and publishes the result to the view
 * model's link preview state, or clears both fields on null.
 */
package com.opera.hype.chat

class ChatInputSearchFunction(
    private val viewModel: ChatInputViewModel
) {
    suspend operator fun invoke(searchText: String?) {
        if (searchText == null) {
            viewModel.linkUrl.value = null
            viewModel.linkPreviewState.value = null
        } else {
            // linkUrl holds the text only while generate runs and is cleared afterwards, so it is
            // non-null just during the lookup.
            viewModel.linkUrl.value = searchText
            viewModel.linkPreviewState.value = viewModel.linkPreviewGenerator.generate(
                url = searchText,
                useExtendedTimeout = false
            )
            viewModel.linkUrl.value = null
        }
    }
}
