/*
 * Supplies the owner's ViewModelStore, and the lazy owner is resolved only on the first invoke.
 */
package unnamed

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
        val owner: Lazy<ViewModelStoreOwner>) :
        Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        val storeOwner = owner.value
        return storeOwner.viewModelStore
    }
}
