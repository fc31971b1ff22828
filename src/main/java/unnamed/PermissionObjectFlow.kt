/*
 * Wraps a flow of nullable permission records and re-emits each one as its permission, turning a
 * null record into the "global" permission object. Every collect starts a fresh collection of the
 * upstream flow.
 */
package unnamed

import com.opera.hype.permission.PermissionObject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PermissionObjectFlow(
    private val upstream: Flow<PermissionObject.PermissionRecord?>
) : Flow<PermissionObject> {
    override suspend fun collect(collector: FlowCollector<PermissionObject>) {
        upstream.collect(PermissionMapCollector(collector))
    }

    private class PermissionMapCollector(
        private val collector: FlowCollector<PermissionObject>
    ) : FlowCollector<PermissionObject.PermissionRecord?> {
        override suspend fun emit(value: PermissionObject.PermissionRecord?) {
            collector.emit(value?.permission ?: PermissionObject.of("global"))
        }
    }
}
