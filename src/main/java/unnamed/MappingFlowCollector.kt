package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector of ChatInputViewModel.permissions that passes the permission set of each state downstream.
 */
class MappingFlowCollector<T>(val collector: FlowCollector<Any?>) : FlowCollector<T> {

    override suspend fun emit(permissions: T) {
        // Emitted values must be PermissionsState; any other type throws ClassCastException here.
        val unwrapped = (permissions as PermissionsState).permissions
        collector.emit(unwrapped)
    }
}
