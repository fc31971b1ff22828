package com.opera.hype.chat

import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.opera.app.sports.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

fun Fragment.chatViewModelLazy(): Lazy<ChatFragmentBaseViewModel> {
    // Scoped to the parent fragment, so child fragments share one instance (a chat host or chat screen
    // keeps its own); throws if any other fragment has no parent.
    return viewModels<ChatFragmentBaseViewModel>(
        ownerProducer = { if (this is ChatPanelHost || this is unnamed.ChatFragmentBase) this else requireParentFragment() }
    )
}

fun Fragment.ensureChatExists(
    onSuccess: suspend () -> Unit = {},
    onFailure: suspend (chatId: String) -> Unit = {}
) {
    val baseViewModel = chatViewModelLazy()
    viewLifecycleOwner.lifecycleScope.launch {
        // Only the first emission decides, so later chat changes never re-run the callbacks.
        if (baseViewModel.value.chatFlow.first()) {
            onSuccess()
        } else {
            onFailure(baseViewModel.value.chatId)
        }
    }
}

fun Fragment.isChatTypeSupported(): Boolean {
    val chatId = chatViewModelLazy().value.chatId
    return ChatType.detect(chatId) != ChatType.UNKNOWN || run {
        Toast.makeText(
            requireContext(),
            R.string.hype_message_unknown_chat_type_update_required,
            Toast.LENGTH_LONG
        ).show()
        false
    }
}
