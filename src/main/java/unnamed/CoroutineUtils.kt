/*
 * Helpers for starting suspend lambdas without a dispatcher. They build or invoke a continuation
 * around a completion and choose a context-free or context-carrying wrapper depending on whether
 * the completion's context is EmptyCoroutineContext.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

/**
 * A ContinuationImpl is replaced by its intercepted form, and any other continuation is returned
 * unchanged.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Continuation<T>.intercept(): Continuation<T> =
    ((this as? ContinuationImpl)?.intercepted() ?: this) as Continuation<T>

/**
 * Lambdas that already are BaseContinuationImpl create their own continuation, while other suspend
 * functions are wrapped.
 */
@Suppress("UNCHECKED_CAST")
fun <R, T> (suspend R.() -> T).createCoroutineUnintercepted(
    receiver: R,
    completion: Continuation<T>
): Continuation<Unit> =
    if (this is BaseContinuationImpl)
        (this as BaseContinuationImpl).create(receiver, completion)
    else {
        val context = completion.context
        if (context === EmptyCoroutineContext)
            SuspendFunctionContinuation(receiver, completion, this) as Continuation<Unit>
        else
            SuspendFunctionContextContinuation(completion, context, this, receiver) as Continuation<Unit>
    }

/**
 * Invokes this function with a continuation wrapping [completion] and returns its direct result.
 */
@Suppress("UNCHECKED_CAST")
fun <R, T> (suspend R.() -> T).startCoroutineUnintercepted(
    receiver: R,
    completion: Continuation<T>
): Any? {
    val context = completion.context
    val continuation: BaseContinuationImpl =
        if (context === EmptyCoroutineContext) SimpleContinuation(completion)
        else SimpleContextContinuation(completion, context)
    // The cast works because a suspend R.() -> T can be called as a two-argument function that
    // takes the receiver and a continuation.
    return (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, continuation as Continuation<T>)
}
