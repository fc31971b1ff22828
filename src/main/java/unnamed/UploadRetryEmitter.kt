package unnamed

class UploadRetryEmitter(
    private val repository: ChatDaoHolder
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // False values are ignored; true retries every message id the dao returns, in order.
        if (!value) return
        repository.dao.getMessageIdsToRetry().forEach {
            repository.messageRetrier.retry(it)
        }
    }
}
