/*
 * Returns the view-model store of the lazily resolved owner; the first call forces the lazy owner
 * to resolve.
 */
package com.opera.sports.hype

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
