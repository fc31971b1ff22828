/*
 * Keeps viewModel.state in step with the post being viewed. The outer lambda takes a post event
 * and uses its messageId, which is null when the event is null. It builds the message flow and the
 * permission flow for that id and replaces holder with a new inner setup. The inner lambda writes
 * FAILED with empty fields for a null message, and otherwise writes LOADED.
 */
package com.opera.hype.chat

import unnamed.cz4
import unnamed.e
import unnamed.g
import unnamed.m53
import unnamed.sq1
import unnamed.v

class ObserveChatPost(
    private val viewModel: ChatPostViewModel
) {
    suspend operator fun invoke(scope: sq1) {
        var holder: cz4? = null
        g({ postEvent ->
            val locator = postEvent?.messageId
            val flow = viewModel.messageFlow(locator)
            // holder still holds what the previous event built, and it gets i(null) before it is
            // replaced.
            holder?.i(null)

            val permissionObjectFlow = viewModel.fetchPermission(locator)

            scope.e()
            holder = m53({ message ->
                scope.e()
                // LOADED reads the permission state at the moment the message arrives, rather than
                // following it later.
                viewModel.state.value =
                    if (message == null) ChatPostViewModel.ChatPostState(
                        ChatPostViewModel.ChatPostState.Status.FAILED,
                        null,
                        null,
                        null
                    ) else ChatPostViewModel.ChatPostState(
                        ChatPostViewModel.ChatPostState.Status.LOADED,
                        message,
                        permissionObjectFlow,
                        viewModel.permissions.permissionState.flow.value
                    )
            }, flow).v(scope)
        }, viewModel.postEvents)
    }
}
