/*
 * Creates a view model on first access and caches it, so later reads return the same instance. The
 * producers are called only while the cache is empty. Creation builds a u9a from the store,
 * factory and extras, then requests the class converted through bb1.j.
 */
package unnamed

class ViewModelLazy2<VM : p9a>(
    private val viewModelClass: e35<VM>,
    private val storeProducer: () -> z9a,
    private val factoryProducer: () -> u9a.b,
    private val extrasProducer: () -> ot1
) : y95<VM> {
    private var cachedViewModel: VM? = null

    override fun getValue(): VM {
        var viewModel = cachedViewModel
        if (viewModel == null) {
            // The factory producer runs before the store producer, and extras are produced last,
            // inside the u9a constructor call.
            val factory = factoryProducer()
            val store = storeProducer()
            viewModel = u9a(store, factory, extrasProducer()).a(bb1.j(viewModelClass)).also {
                cachedViewModel = it
            }
        }
        return viewModel
    }

    override val isInitialized: Boolean
        get() = throw NullPointerException()

}
