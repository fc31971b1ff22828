package unnamed

import com.opera.hype.permission.DefaultPermissions
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

/** The default permission table of [scope], rebuilt from each emission of its stored rows. */
class DefaultPermissionsFlow(
    private val rows: Flow<List<DefaultPermissionEntry>>,
    private val scope: String,
) : Flow<DefaultPermissions> {
    override suspend fun collect(collector: FlowCollector<DefaultPermissions>) {
        rows.map { createPermissions(scope, it) }.collect(collector)
    }
}
