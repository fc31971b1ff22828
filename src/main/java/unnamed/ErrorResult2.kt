/*
 * Failed result carrying the error; out T fits any Result2 type.
 */
package unnamed

class ErrorResult2<out T>(val readException: Throwable) : Result2<T>()
