/*
 * Forwards each value's permission set downstream; a value that is not a PermissionsState fails
 * the cast with ClassCastException.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class PermissionsFlowMapper<T>(private val downstream: FlowCollector<Set<Permission>>) : FlowCollector<T> {
    override suspend fun emit(permissionsState: T) {
        downstream.emit((permissionsState as PermissionsState).permissions)
    }
}
