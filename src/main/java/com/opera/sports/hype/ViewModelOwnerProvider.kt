/*
 * Exposes the wrapped provider's fragment as the ViewModelStoreOwner for view-model lookup.
 */
package com.opera.sports.hype

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProvider(
    private val provider: ParentFragmentProvider,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = provider()
}
