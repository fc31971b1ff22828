/*
 * Gives each Lifecycle one lazily created coroutine scope that runs on the immediate main
 * dispatcher under a supervisor job.
 */
package unnamed

val Lifecycle.lifecycleScope: LifecycleCoroutineScope
    get() {
        while (true) {
            var ref = this.internalScopeRef.get() as LifecycleCoroutineScope?
            if (ref != null) return ref

            val context = SupervisorJob().run {
                Dispatchers.Main.immediate + this
            }
            ref = LifecycleCoroutineScope(this, context)
            // Only the caller that wins the compare-and-set registers its scope; a loser loops
            // again and returns the winner's scope.
            if (this.internalScopeRef.compareAndSet(null, ref)) {
                ref.register()
                return ref
            }
        }
    }
