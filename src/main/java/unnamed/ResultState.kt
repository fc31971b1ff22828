package unnamed

/**
 * The state of a refresh: loading, done, or failed ([ErrorResult]). chatB r13: written from the
 * calls of ErrorResult and the head-to-head refresh (RefreshHeadToHeadContinuation).
 */
sealed class ResultState

object LoadingResult : ResultState() {
    override fun toString(): String = "Loading"
}

object SuccessResult : ResultState() {
    override fun toString(): String = "Success"
}
