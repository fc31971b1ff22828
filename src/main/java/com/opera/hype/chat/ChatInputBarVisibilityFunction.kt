/*
 * Shows the chat input only when it is enabled and the bar state is not Hidden; a null state
 * counts as visible.
 */
package com.opera.hype.chat

internal class ChatInputBarVisibilityFunction(
    private val viewModel: ChatInputViewModel
) {

    operator fun invoke(
        isEnabled: Boolean,
        state: ChatInputViewModel.InputBarState?
    ) {
        viewModel.setInputVisible(isEnabled && state != ChatInputViewModel.InputBarState.Hidden)
    }
}
