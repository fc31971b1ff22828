/*
 * Pairs a mutable observable with a coroutine context and delegates every MutableObservable member
 * to state.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

public class ContextualValueState<T>(
    public val state: MutableObservable<T>,
    override val coroutineContext: CoroutineContext
) : ResultSource2<T>, MutableObservable<T> by state
