/*
 * Registers a timeout clause with a select: a non-positive timeout selects at once, otherwise a
 * handler is scheduled on the context's delay and disposed when the select completes.
 */
package unnamed

object SelectRegistrar : FunctionReferenceImpl(3, TimeoutClause::class.java, "register", "register(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V", 0), TriFunction<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val p1 = p1 as TimeoutClause
        val p2 = p2 as SelectInstance<Any?>
        val delay = p1.timeoutMillis
        // For example, a timeout of 0 or -5 selects during registration, while 100 schedules the
        // handler to run after 100 ms.
        if (delay <= 0L) {
            p2.selectInRegistrationPhase(Unit)
        } else {
            val timeoutCallback = TimeoutHandler(p2, p1)
            p2 as SelectImplementation<*>
            val context = p2.context
            val timeout = delayOf(context).invokeOnTimeout(delay, timeoutCallback, context)
            p2.disposeOnCompletion(timeout)
        }
        return Unit
    }
}
