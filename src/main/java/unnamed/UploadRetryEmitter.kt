/*
 * Collects a boolean flow and, for each true value, retries every message id the DAO returns;
 * false values do nothing.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class UploadRetryEmitter(
    private val repository: UploadRetryManager
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (!value) return
        repository.dao.getMessageIdsToRetry().forEach {
            repository.mediaMessageRetry.retry(it)
        }
    }
}
