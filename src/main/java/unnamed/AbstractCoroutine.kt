package unnamed

import kotlin.coroutines.CoroutineContext

public abstract class AbstractCoroutine<in T>(
    parentContext: CoroutineContext,
    active: Boolean
) : JobSupport(active), Continuation<T>, CoroutineScope {
    /**
     * The context of this coroutine that includes this coroutine as a [Job].
     */
    @Suppress("LeakingThis")
    final override val context: CoroutineContext = parentContext + this

    /**
     * The context of this coroutine.
     */
    public final override val coroutineContext: CoroutineContext get() = context

    init {
        // Attaches to the parent Job found in parentContext, if any. This runs after context is
        // initialised above.
        initParentJob(parentContext[Job])
    }

    final override fun handleCompletionException(exception: CompletionHandlerException) {
        handleCoroutineException(context, exception)
    }

    /**
     * A subclass named Foo yields "Foo was cancelled".
     */
    public final override fun cancellationMessage(): String {
        return "${this::class.java.simpleName} was cancelled"
    }

    override fun nameString(): String = super.nameString()

    public override val isActive: Boolean get() = super.isActive

    // Dispatches the final state to handleException or onSuccess.
    final override fun onCompletionState(state: Any?) {
        if (state is CompletedExceptionally) {
            handleException(state.cause, state.handled)
        } else {
            // Any non-exceptional final state is the value given to resumeWith, so the cast holds.
            @Suppress("UNCHECKED_CAST")
            onSuccess(state as T)
        }
    }

    /**
     * Called when this coroutine completes with [exception].
     *
     * @param exception The exception the coroutine completed with.
     * @param handled Whether or not the exception is handled.
     */
    public open fun handleException(exception: Throwable, handled: Boolean) {}

    /**
     * Called when this coroutine completes with [value].
     */
    public open fun onSuccess(value: T) {}

    /**
     * Completes execution of this with coroutine with the specified result.
     */
    public final override fun resumeWith(result: Result<T>) {
        val exception = result.exceptionOrNull()
        // A failure becomes CompletedExceptionally marked unhandled. Success stores the plain
        // value, which may be null.
        val state = makeCompletingOnce(
            if (exception != null) CompletedExceptionally(exception, false) else result.getOrNull()
        )
        // Children are still running, so completion finishes later and afterResume is skipped for
        // now.
        if (state === COMPLETING_WAITING_CHILDREN) return
        afterResume(state)
    }


    /**
     * Starts this coroutine with the given code [block] and [start] strategy.
     */
    public fun <R> start(start: CoroutineStart, receiver: R, block: suspend R.() -> T) =
        start(block, receiver, this)
}
