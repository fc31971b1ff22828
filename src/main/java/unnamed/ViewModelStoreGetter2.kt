/*
 * Function object that returns the viewModelStore of ownerLazy's value, reading that value on
 * every invoke.
 */
package unnamed

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreGetter2(private val ownerLazy: Lazy2<ViewModelStoreOwner>) : () -> ViewModelStore {
	override fun invoke(): ViewModelStore = ownerLazy.value.viewModelStore
}
