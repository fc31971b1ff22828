package com.opera.hype.chat

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

/**
 * A chat screen with one action button; a click runs the action of its [viewModel] in the view
 * model's scope (ChatActionCoroutine).
 */
class ChatActionFragment : Fragment() {
    lateinit var viewModel: Lazy<ChatActionViewModel>
}

/** Holds the action a [ChatActionFragment]'s button runs. */
class ChatActionViewModel(private val action: suspend () -> Unit) : ViewModel() {
    suspend fun perform() = action()
}
