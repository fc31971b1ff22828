package unnamed

/** The coroutine scope of a fragment's view lifecycle (viewLifecycleOwner.lifecycleScope). */
typealias ViewLifecycleScope = kotlinx.coroutines.CoroutineScope
