/*
 * Wraps a throwable as a failure value and rethrows it from such values.
 */
package unnamed

fun createFailure(exception: Throwable): Result.Failure =
    Result.Failure(exception)

fun throwOnFailure(value: Any) {
    if (value is Result.Failure) throw value.exception
}
