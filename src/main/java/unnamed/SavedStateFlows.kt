package unnamed

import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * A state flow kept in the view model's saved state under [key]: it starts from the saved value
 * (or [initial] when none is saved) and writes every new value back while [scope] lives.
 */
@Suppress("UNCHECKED_CAST")
fun <T> SavedStateHandle.bindState(key: String, initial: T, scope: CoroutineScope): MutableStateFlow<T> {
    val flow = MutableStateFlow(if (contains(key)) get<Any?>(key) as T else initial)
    flow.onEach { set(key, it) }.launchIn(scope)
    return flow
}
