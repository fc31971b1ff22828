package unnamed

/** [onSuccess] with the value of a [Result3.Success], else [onFailure] with the failure's exception. */
inline fun <T, R> Result3<T>.fold(onSuccess: (T) -> R, onFailure: (Throwable?) -> R): R =
    if (this is Result3.Success<T>) onSuccess(value) else onFailure(exception)
