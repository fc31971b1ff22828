/*
 * Saves member permission changes for the view model's chat, then turns the result into one event
 * for the view model. The override call must finish before the event is chosen and sent.
 */
package com.opera.hype.chat.settings

import com.opera.app.sports.R
import java.net.HttpURLConnection
import unnamed.Permission
import unnamed.SelectionDetails

internal class SaveChangesSuspendLambda(
    private val viewModel: ChangeChatPermissionsFragmentViewModel,
    private val changes: Map<Permission, Boolean>
) {
    suspend fun invokeSuspend() {
        val result = viewModel.chatPermissions.overrideMemberPermissions(viewModel.chatId, changes)
        // No error means success; a 500 status shows a generic message, and any other error is
        // passed on to be shown as-is.
        when (val error = result.error) {
            null -> ChangeChatPermissionsFragmentViewModel.ChangeChatPermissionsEvent.ChangeChatNoError
            else -> {
                when (error.statusCode) {
                    HttpURLConnection.HTTP_INTERNAL_ERROR -> {
                        ChangeChatPermissionsFragmentViewModel.ChangeChatPermissionsEvent.ShowErrorMessage(SelectionDetails.Text.Resource(R.string.hype_something_went_wrong))
                    }
                    else -> ChangeChatPermissionsFragmentViewModel.ChangeChatPermissionsEvent.ShowErrorMessage(error)
                }
            }
        }.also { event -> viewModel.sendAction(event) }
    }
}
