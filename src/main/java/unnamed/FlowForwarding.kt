package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/** Copies each value of this flow into [target] while [scope] lives. */
fun <T> Flow<T>.collectInto(target: MutableStateFlow<T>, scope: CoroutineScope): Job =
    onEach { target.value = it }.launchIn(scope)

/** Re-emits each value of this flow into [target] while [scope] lives. */
fun <T> Flow<T>.emitInto(target: MutableSharedFlow<T>, scope: CoroutineScope): Job =
    onEach { target.emit(it) }.launchIn(scope)
