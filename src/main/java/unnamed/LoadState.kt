/*
 * Models a load's progress: idle, loading, loaded with a model, or failed with an optional cause.
 */
package unnamed

sealed class LoadState {
    object Idle
        : LoadState()

    object Loading
        : LoadState()

    data class Loaded<T> (val model: T)
        : LoadState()

    data class Error (val cause: Throwable? = null)
        : LoadState()
}
