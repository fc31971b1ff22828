package com.opera.hype.chat.settings

/**
 * Runs when an add-admins job ends, however it ends: takes the job off the view model's pending
 * count (refreshTrigger), so the add button can be enabled again once none is left.
 */
class AddAdminsCompletionHandler(private val viewModel: AddChatAdminsViewModel) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        viewModel.refreshTrigger.value = viewModel.refreshTrigger.value - 1
    }
}
