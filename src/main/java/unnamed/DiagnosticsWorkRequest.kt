/*
 * Defines a work request built from a WorkSpec and tags, whose nested builder defaults to running
 * DiagnosticsWorker and turns the builder's collected id, spec and tags into the request.
 */
package unnamed

import androidx.work.ListenableWorker
import androidx.work.impl.workers.DiagnosticsWorker
import java.util.UUID

class DiagnosticsWorkRequest : WorkRequestBase {
    constructor(
        id: UUID,
        workSpec: WorkSpec,
        tags: Set<String>
    ) : super(id, workSpec, tags)

    /**
     * A null worker class fails at the !! with a NullPointerException.
     */
    class Builder @JvmOverloads constructor(
        workerClass: Class<out ListenableWorker?>? = DiagnosticsWorker::class.java
    ) :
        WorkRequestBuilderBase<Builder, DiagnosticsWorkRequest>(
            workerClass!!
        ) {
        override fun thisObject(): Builder {
            return this
        }

        override fun build(): DiagnosticsWorkRequest {
            // Backoff criteria combined with a device-idle constraint is rejected with
            // IllegalArgumentException.
            require(!(backoffCriteriaSet && workSpec.constraints.requiresDeviceIdle)) { "Cannot set backoff criteria on an idle mode job" }
            return DiagnosticsWorkRequest(
                id,
                workSpec,
                tags
            )
        }
    }
}
