package com.opera.hype.chat

import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import androidx.core.widget.addTextChangedListener
import com.opera.app.sports.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn

fun EditText.hasTextFlow(): MutableStateFlow<Boolean> {
    // Seeded from the current text so collectors get a value before the first edit.
    val result = MutableStateFlow(text.isNotEmpty())
    addTextChangedListener {
        // A null Editable counts as empty.
        result.value = it?.isNotEmpty() ?: false
    }
    return result
}

fun bindSendButton(
    actionButton: ImageButton,
    viewModel: ChatInputViewModel,
    hasAnythingToSendFlow: Flow<Boolean>,
    scope: CoroutineScope,
    onSendListener: (View) -> Unit
) {
    // Re-run whenever either flow emits; collection lasts until scope is cancelled. Closed drawer:
    // the send button, enabled while there is something to send. Collapsed drawer: send when there
    // is something to send, else a button that expands the drawer. Expanded drawer: a button that
    // collapses it.
    combine(viewModel.drawerState, hasAnythingToSendFlow) { drawerState, hasAnythingToSend ->
        when (drawerState) {
            ChatInputViewModel.InputDrawerState.CLOSED -> {
                actionButton.isEnabled = hasAnythingToSend
                actionButton.setImageResource(R.drawable.hype_ic_send_28)
                actionButton.setOnClickListener(onSendListener)
            }
            ChatInputViewModel.InputDrawerState.COLLAPSED -> {
                actionButton.isEnabled = true
                if (hasAnythingToSend) {
                    actionButton.setImageResource(R.drawable.hype_ic_send_28)
                    actionButton.setOnClickListener(onSendListener)
                } else {
                    actionButton.setImageResource(R.drawable.hype_baseline_expand_up_24)
                    actionButton.setOnClickListener {
                        viewModel.setDrawerState(ChatInputViewModel.InputDrawerState.EXPANDED)
                    }
                }
            }
            ChatInputViewModel.InputDrawerState.EXPANDED -> {
                actionButton.isEnabled = true
                actionButton.setImageResource(R.drawable.hype_baseline_collapse_down_24)
                actionButton.setOnClickListener {
                    viewModel.setDrawerState(ChatInputViewModel.InputDrawerState.COLLAPSED)
                }
            }
        }
    }.launchIn(scope)
}
