package com.opera.hype.chat

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import unnamed.chatPanelHost

/**
 * The chat screen's [ChatFragmentBaseViewModel], kept by the nearest [ChatPanelHost] (whose
 * arguments hold the chat id), so the host and the fragments inside it share one instance.
 */
fun Fragment.chatViewModels(): Lazy<ChatFragmentBaseViewModel> =
    viewModels(ownerProducer = { chatPanelHost() })
