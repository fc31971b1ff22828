/*
 * Hands out the wrapped provider's fragment as a ViewModelStoreOwner, whose store then scopes view
 * models.
 */
package com.opera.sports.hype

import androidx.lifecycle.ViewModelStoreOwner

class HostOwnerProvider(
    private val provider: HostFragmentProvider,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = provider()
}
