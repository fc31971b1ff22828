package unnamed

/**
 * The dispatchers the chat code runs its work on (io(), default()): the dispatcher provider.
 */
typealias CoroutineDispatchers = DispatcherProvider
