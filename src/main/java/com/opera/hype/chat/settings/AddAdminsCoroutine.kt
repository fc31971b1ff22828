package com.opera.hype.chat.settings

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Makes the users [userIds] admins of the view model's chat (AddChatAdminsViewModel.addAdmins). */
class AddAdminsCoroutine(
    private val viewModel: AddChatAdminsViewModel,
    private val userIds: List<String>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.addAdmins(userIds)
    }
}
