package com.opera.hype.chat

import android.view.View

/** The drawer's delete button: removes the character before the cursor, as its own listener does. */
@Suppress("UNUSED_PARAMETER")
fun RichContentDrawerFragment.Companion.onDeleteClicked(fragment: RichContentDrawerFragment, view: View) {
    fragment.viewModel.onAction(ChatInputViewModel.InputAction.Backspace)
}

/** The drawer's search button: switches the input bar to search, as its own listener does. */
@Suppress("UNUSED_PARAMETER")
fun RichContentDrawerFragment.Companion.onSearchClicked(fragment: RichContentDrawerFragment, view: View) {
    fragment.viewModel.inputBarState.value = ChatInputViewModel.InputBarState.Search
    fragment.viewModel.onSearchClicked()
}
