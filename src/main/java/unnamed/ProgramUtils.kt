package unnamed

import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.math.max
import kotlin.math.min

/**
 * Both error callbacks throw IllegalStateException, so a visibility or hierarchy failure always
 * aborts the caller rather than being collected.
 */
class ProgramUtils : AnnotationApplier, VisibilityErrorReporter, Shutdownable {

    /**
     * Passes the resource through unchanged and ignores options.
     */
    override fun convert(resource: ResourceHandle, options: LoadOptions): ResourceHandle = resource

    override fun isAvailable(): Boolean = true

    override fun reportCannotInferVisibility(descriptor: MemberDescriptor) {
        throw IllegalStateException("Cannot infer visibility for $descriptor")
    }

    override fun reportIncompleteHierarchy(descriptor: ClassDescriptor, unresolvedSuperClasses: ArrayList<String>) {
        throw IllegalStateException(
            "Incomplete hierarchy for class ${descriptor.name}, unresolved classes $unresolvedSuperClasses"
        )
    }

    /**
     * No-op: the class holds no fields, so there is nothing to release.
     */
    override fun shutdown() {
    }

    companion object {

        @JvmField
        val INSTANCE = ProgramUtils()

        /**
         * A separate instance from INSTANCE with identical behaviour, so identity comparison can
         * tell the two apart.
         */
        @JvmField
        val PASS_THROUGH = ProgramUtils()

        @JvmStatic
        fun <T> createCompletableDeferred(): CompletableDeferredValue<T> {
            val deferred = CompletableDeferredValue<T>(true)
            deferred.attachParent(null)
            return deferred
        }

        @JvmStatic
        fun createJob(): SupervisorTaskJob = SupervisorTaskJob(null)

        @JvmStatic
        fun <T> async(
            scope: TaskScope,
            context: CoroutineContext = EmptyCoroutineContext,
            block: suspend TaskScope.() -> T
        ): DeferredTask<T> {
            val newContext = newTaskContext(scope, context)
            val deferred = DeferredTask<T>(newContext, true)
            deferred.start(StartMode.DEFAULT, deferred, block)
            return deferred
        }

        @JvmStatic
        fun computeScale(
            sourceWidth: Int, sourceHeight: Int,
            targetWidth: Int, targetHeight: Int,
            scaleMode: ScaleMode
        ): Double {
            // Uses the per-axis ratios. For a 200x100 source and a 100x100 target the ratios are
            // 0.5 and 1.0, so FIT_INSIDE gives 1.0 and FIT_OUTSIDE gives 0.5. A zero source side
            // gives Infinity or NaN, not an exception.
            return when (scaleMode) {
                ScaleMode.FIT_INSIDE -> max(
                    targetWidth.toDouble() / sourceWidth,
                    targetHeight.toDouble() / sourceHeight
                )
                ScaleMode.FIT_OUTSIDE -> min(
                    targetWidth.toDouble() / sourceWidth,
                    targetHeight.toDouble() / sourceHeight
                )
            }
        }

        @JvmStatic
        fun escapeBytes(input: ByteString): String {
            val builder = StringBuilder(input.size())
            for (i in 0 until input.size()) {
                var c = input.byteAt(i).toInt()
                val escaped = when (c) {
                    '"'.code  -> "\\\""
                    '\''.code -> "\\'"
                    '\\'.code -> "\\\\"
                    7         -> "\\a"
                    8         -> "\\b"
                    9         -> "\\t"
                    10        -> "\\n"
                    11        -> "\\v"
                    12        -> "\\f"
                    13        -> "\\r"
                    else      -> {
                        // Non-printable bytes are written as a three-digit octal escape.
                        if (c < 32 || c > 126) {
                            builder.append('\\')
                            builder.append(((c ushr 6 and 3) + 48).toChar())
                            builder.append(((c ushr 3 and 7) + 48).toChar())
                            c = (c and 7) + 48
                        }
                        builder.append(c.toChar())
                        // The byte was already written, so skip the shared append of `escaped`.
                        continue
                    }
                }
                builder.append(escaped)
            }
            return builder.toString()
        }

        @JvmStatic
        fun findMentionBefore(cursorPosition: Int, inputText: CharSequence): String? {
            // Scans backwards from the character before the cursor. With "hi @bob" and cursor 7
            // the result is "bob". A bare "@" before the cursor gives "". Whitespace before any
            // '@', a cursor of 0, or a cursor past the end all give null.
            if (cursorPosition <= 0 || cursorPosition > inputText.length) return null

            val builder = StringBuilder()
            for (i in cursorPosition - 1 downTo 0) {
                val char = inputText[i]
                if (char == '@') return builder.reverse().toString()
                if (char.isWhitespace()) return null
                builder.append(char)
            }

            return null
        }

        @JvmStatic
        val MutableScreenModel.hasNoValue: Boolean get() = (layout == null)

        @JvmStatic
        fun launchCoroutine(
            scope: TaskScope,
            context: CoroutineContext = EmptyCoroutineContext,
            start: StartMode = StartMode.DEFAULT,
            block: suspend TaskScope.() -> Unit
        ): StandaloneTask {
            val newContext = newTaskContext(scope, context)
            // Only LAZY hands the block to the task constructor. Every mode still goes through
            // start with the requested mode.
            val coroutine: StandaloneTask = if (start == StartMode.LAZY) {
                LazyStandaloneTask(newContext, block)
            } else {
                StandaloneTask(newContext, true)
            }
            coroutine.start(start, coroutine, block)
            return coroutine
        }

        @JvmStatic
        fun createDataStore(
            name: String,
            producer: DataProducer? = null
        ): StoreSpec {
            val ioDispatcher = TaskDispatchers.DefaultSettings
            // Each call builds its own job, so stores created here do not share a scope.
            val scope = scopeFromContext(createJob() + ioDispatcher)
            return StoreSpec(name, producer, NoOpContextCallback, scope)
        }

        @JvmStatic
        fun runBlocking(
            context: CoroutineContext,
            block: suspend TaskScope.() -> Any?
        ): Any? {
            val currentThread = Thread.currentThread()
            val interceptorKey = ContinuationInterceptor.Key
            val interceptor = context[interceptorKey]
            val eventLoop: EventLoop?
            var newContext: CoroutineContext
            // With no interceptor, the thread's own event loop is added to the context so queued
            // work runs on this thread while it blocks.
            if (interceptor == null) {
                val ownLoop = LocalEventLoops.currentEventLoop()
                eventLoop = ownLoop
                newContext = mergeContexts(EmptyCoroutineContext, context + ownLoop, true)
            } else {
                eventLoop = LocalEventLoops.threadLocal.get()
                newContext = mergeContexts(EmptyCoroutineContext, context, true)
            }
            val defaultDispatcher = TaskDispatchers.Default
            // A context that still has no interceptor falls back to the default dispatcher.
            if (newContext !== defaultDispatcher && newContext[interceptorKey] == null) {
                newContext += defaultDispatcher
            }

            val coroutine = BlockingTask<Any?>(newContext, currentThread, eventLoop)
            coroutine.start(StartMode.DEFAULT, coroutine, block)
            val loop = coroutine.eventLoop
            // The use count is raised before the loop, and the finally block lowers it on every
            // exit, including interruption and exceptions.
            loop?.incrementUseCount(false)
            try {
                while (true) {
                    // An interrupt cancels the task before rethrowing, so the block does not keep
                    // running after the caller has left.
                    if (Thread.interrupted()) {
                        val interrupted = InterruptedException()
                        coroutine.cancelCoroutine(interrupted)
                        throw interrupted
                    }
                    // Without an event loop the thread parks with no timeout and wakes only when
                    // unparked or interrupted.
                    val parkNanos = loop?.processNextEvent() ?: Long.MAX_VALUE
                    if (coroutine.isCompleted) break
                    LockSupport.parkNanos(coroutine, parkNanos)
                }
            } finally {
                loop?.decrementUseCount(false)
            }

            val state = unboxState(coroutine.currentState())
            // A failed block rethrows its original cause. Any other final state is returned as the
            // result.
            if (state is CompletedWithError) throw state.cause
            return state
        }

        @JvmStatic
        fun runBlocking(
            block: suspend TaskScope.() -> Any?
        ): Any? = runBlocking(EmptyCoroutineContext, block)

        @JvmStatic
        fun <T> setTaskResult(
            status: Status, value: T?, source: TaskCompletionSource<T>
        ) {
            // On success the value is set even when it is null. On failure the status becomes the
            // task's exception.
            if (status.isSuccess) source.setResult(value)
            else source.setException(SharedUtils.fromStatus(status))
        }

        @JvmStatic
        fun withContext(
            continuation: Continuation<Any?>,
            context: CoroutineContext,
            block: suspend TaskScope.() -> Any?
        ): Any? {
            val oldContext = continuation.context
            // If the fold over the new elements reports true, they are combined by mergeContexts
            // instead of a plain +.
            val newContext = if (!context.fold(false, CopyableElementCheck)) {
                oldContext + context
            } else {
                mergeContexts(oldContext, context, false)
            }
            // Throws before the block starts if the combined context is no longer active.
            ensureActive(newContext)

            val result: Any?
            if (newContext === oldContext) {
                // Same context: run the block in place with no dispatch and no thread-context
                // change.
                val coroutine = ScopeTask<Any?>(continuation, newContext)
                result = startUndispatched(coroutine, coroutine, block)
            } else if (newContext[ContinuationInterceptor] != oldContext[ContinuationInterceptor]) {
                val coroutine = DispatchedTask<Any?>(continuation, newContext)
                startCancellable(block, coroutine, coroutine)
                // Decision: 0 = undecided, 1 = suspended, 2 = already completed.
                var decided: Any? = COROUTINE_SUSPENDED
                // Races with completion. Setting 0 to 1 claims suspension and returns
                // COROUTINE_SUSPENDED. Finding 2 means the block finished synchronously, so its
                // value is returned or its error thrown directly.
                while (true) {
                    val decisionUpdater = DispatchedTask.decisionUpdater
                    val decision = decisionUpdater.get(coroutine)
                    if (decision != 0) {
                        if (decision != 2) throw IllegalStateException("Already suspended")
                        val state = unboxState(coroutine.currentState())
                        if (state is CompletedWithError) throw state.cause
                        decided = state
                        break
                    }
                    if (decisionUpdater.compareAndSet(coroutine, 0, 1)) break
                }
                result = decided
            } else {
                // Same interceptor but other elements differ: run undispatched, installing the new
                // thread context and restoring it afterwards even if the block throws.
                val coroutine = UndispatchedTask<Any?>(continuation, newContext)
                val taskContext = coroutine.taskContext
                val oldValue = updateThreadContext(taskContext, null)
                result = try {
                    startUndispatched(coroutine, coroutine, block)
                } finally {
                    restoreThreadContext(taskContext, oldValue)
                }
            }
            return result
        }

        @JvmStatic
        suspend fun yieldNow(): Unit = suspendCoroutineUninterceptedOrReturn sc@{ continuation ->
            val context = continuation.context
            ensureActive(context)
            // Without a DispatchedStep there is nothing to yield to, so this returns without
            // suspending.
            val dispatched = interceptContinuation(continuation) as? DispatchedStep ?: return@sc Unit
            val dispatcher = dispatched.dispatcher
            if (dispatcher.isDispatchNeeded(context)) {
                dispatched.pendingState = Unit
                dispatched.resumeMode = 1
                dispatcher.dispatch(context, dispatched)
                return@sc COROUTINE_SUSPENDED
            }

            val yieldMarker = YieldMarker()
            val yieldContext = context + yieldMarker
            dispatched.pendingState = Unit
            dispatched.resumeMode = 1
            dispatcher.dispatch(yieldContext, dispatched)
            // Any dispatcher that did not mark itself unconfined has queued the step, so suspend.
            if (!yieldMarker.dispatcherWasUnconfined) return@sc COROUTINE_SUSPENDED

            // The dispatcher is unconfined: run the queued work on this thread's event loop.
            val eventLoop = LocalEventLoops.currentEventLoop()
            val queue = eventLoop.unconfinedQueue
            // An empty unconfined queue means no other work is waiting, so yielding is skipped.
            if (queue == null || queue.isEmpty()) return@sc Unit
            // Inside an active unconfined loop the step is only queued, which avoids running it
            // recursively on the same stack.
            if (eventLoop.isUnconfinedLoopActive()) {
                dispatched.pendingState = Unit
                dispatched.resumeMode = 1
                eventLoop.dispatchUnconfined(dispatched)
                return@sc COROUTINE_SUSPENDED
            }
            eventLoop.incrementUseCount(true)
            try {
                dispatched.run()
                while (eventLoop.processUnconfinedEvent()) {
                    // Drain the unconfined queue.
                }
            } catch (e: Throwable) {
                // Failures from running or draining go to handleFatalException. The use count is
                // lowered on both the rethrow path and the normal path.
                try {
                    dispatched.handleFatalException(e, null)
                } catch (fatal: Throwable) {
                    eventLoop.decrementUseCount(true)
                    throw fatal
                }
            }
            eventLoop.decrementUseCount(true)
            Unit
        }
    }
}
