package unnamed

/** [onSuccess] with the value of a [HypeResult.Success], else [onFailure] with the failure's exception. */
inline fun <T, R> HypeResult<T>.fold(onSuccess: (T) -> R, onFailure: (Throwable?) -> R): R =
    if (this is HypeResult.Success<T>) onSuccess(value) else onFailure(exception)
