/*
 * Wraps a ChatActionViewModel as a suspend function of a CoroutineScope, so launching it in a
 * scope runs the view model's action once per call.
 */
package com.opera.hype.chat

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Runs the action of a [ChatActionFragment]'s view model. */
class ChatActionCoroutine(
    private val viewModel: ChatActionViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.perform()
    }
}
