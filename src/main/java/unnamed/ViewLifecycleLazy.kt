package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

object ViewLifecycleLazy {

    /**
     * Creates a [LifecycleLazy] bound to the lifecycle supplied by [lifecycleAware],
     * using the default destroy callback.
     */
    @JvmStatic
    fun <V> createLazy(lifecycleAware: () -> Lifecycle): LifecycleLazy<V> {
        return LifecycleLazy(lifecycleAware, OnDestroyDefault)
    }

    /**
     * Creates a [LifecycleLazy] bound to this fragment's view lifecycle.
     *
     * @param onDestroy a callback that will get called when the view is destroyed.
     */
    @JvmStatic
    fun <V> Fragment.bindToViewLifecycle(
        onDestroy: (V) -> Unit
    ): LifecycleLazy<V> {
        // Deferred so viewLifecycleOwner is read when the lambda runs, not at creation time, when
        // the fragment view may not exist yet.
        val lifecycleProvider = { viewLifecycleOwner.lifecycle }
        return LifecycleLazy(lifecycleProvider, onDestroy)
    }
}
