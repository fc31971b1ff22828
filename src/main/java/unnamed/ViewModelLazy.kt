package unnamed

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelLazy : LazyProducer() {
    var state: Int = 0

    /**
     * Never returns a value: reading the store of the null owner throws NullPointerException
     * first.
     */
    override fun produce(): Any {
        val factory = LazyViewModelFactory(this)
        // No store owner is available here, so reading its store fails.
        val owner: ViewModelStoreOwner? = null
        val store = owner!!.viewModelStore
        val extras = CreationExtras.Empty
        throw NullPointerException()
    }
}
