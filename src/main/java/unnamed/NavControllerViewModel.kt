/*
 * Keeps one ViewModelStore for each back stack entry id inside a single ViewModel. Stores are
 * created on first request, and all of them are cleared when this view model is cleared.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import java.util.LinkedHashMap

/**
 * Holds a [ViewModelStore] for each back stack entry id.
 */
class NavControllerViewModel : ViewModel(), BackStackEntryStores {
    private val viewModelStores = LinkedHashMap<String, ViewModelStore>()

    /**
     * Because of getOrPut, repeat calls with the same id return the same store.
     */
    override fun getViewModelStore(
        backStackEntryId: String,
    ): ViewModelStore = viewModelStores.getOrPut(backStackEntryId) { ViewModelStore() }

    override fun onCleared() {
        // Every store is cleared before the map is emptied, so the view models held by each entry
        // are cleared too.
        viewModelStores.forEach { (_, store) -> store.clear() }
        viewModelStores.clear()
    }

    override fun toString() = StringBuilder()
        .apply {
            append("NavControllerViewModel{")
            append(Integer.toHexString(System.identityHashCode(this@NavControllerViewModel)))
            append("} ViewModelStores (")
            val keys = viewModelStores.keys.iterator()
            while (keys.hasNext()) {
                append(keys.next())
                // The LinkedHashMap keeps ids in first-request order, so ids a then b print as
                // "(a, b)".
                append(if (keys.hasNext()) ", " else "")
            }
            append(')')
        }
        .toString()

    companion object {
        val FACTORY = NavControllerViewModelFactory()
    }

    class NavControllerViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is not inspected, and the new instance is cast to T.
            return NavControllerViewModel() as T
        }
    }
}
