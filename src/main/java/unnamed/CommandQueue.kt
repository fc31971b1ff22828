package unnamed

import kotlinx.coroutines.flow.StateFlow

/** The outgoing requests still waiting for a response. */
interface CommandQueue {
    val transientFlow: StateFlow<Boolean>
    suspend fun removeById(id: Long): PriorityCommandTask<Any>?
    suspend fun add(command: PriorityCommandTask<Any>)
    suspend fun restore(): ArrayList<PriorityCommandTask<Any>>
    fun removeTransient(): ArrayList<PriorityCommandTask<Any>>
}
