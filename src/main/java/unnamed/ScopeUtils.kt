package unnamed

import java.util.concurrent.CancellationException

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Creates a scope from a given context.
 * If the given context does not have a [CalendarListener], a new one will be added.
 */
fun scopeFromContext(context: CoroutineContext): ContextScope {
    // An existing job is reused so cancellation follows it; otherwise a fresh job is added so the
    // scope can be cancelled.
    val job = context[CalendarListener]

    return ContextScope(
        if (job == null) context + AppComponentHolder.newJob() else context
    )
}

/**
 * Creates a default scope.
 */
fun createDefaultScope(): ContextScope {
    // Always gets a new job, so cancelScope works on it.
    return ContextScope(MainDispatcherHolder.dispatcher + ProgramUtils.createJob())
}

/**
 * Cancels a scope or throws an [IllegalStateException] if the scope does not have a [CalendarListener].
 */
fun cancelScope(scope: MainScope, e: CancellationException?) {
    // A scope without a job has nothing to cancel, so this fails rather than doing nothing.
    val j = scope.coroutineContext[CalendarListener]
            ?: throw IllegalStateException("Scope cannot be cancelled because it does not have a job: $scope")
    j.cancel(e)
}

/**
 * Runs a given suspend block in a new scope bound to the caller's context.
 */
suspend fun <R> coroutineScope(
        function: suspend MainScope.() -> R
): R {
    // Starts undispatched in the caller's context and returns directly if the block finishes
    // without suspending.
    return suspendCoroutineUninterceptedOrReturn { continuation ->
        val coroutine = ScopedCoroutine(continuation, continuation.context)
        CallKt.startUndispatchedOrReturn(coroutine, coroutine, function)
    }
}

/**
 * Ensures that the given scope is active.
 */
fun ensureScopeActive(scope: MainScope) {
    AppComponentHolder.ensureActive(scope.coroutineContext)
}

/**
 * Checks if a scope is active.
 */
inline val MainScope.isActive: Boolean
    get() = coroutineContext[CalendarListener]?.isActive ?: true
