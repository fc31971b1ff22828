package com.opera.app.sports.apexfootball

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import unnamed.AdItem
import kotlin.coroutines.Continuation

/**
 * The ad slot's loading while the screen is at [state] (ApexFootballAdHandlerImpl.createAdAnimator):
 * each time the owner reaches it, the slot's lists fill their sections (with [refresh], asking
 * every slot for a new ad first).
 */
class AdLoadTask(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val handler: ApexFootballAdHandlerImpl,
    private val adItem: AdItem,
    private val refresh: Boolean,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        owner.repeatOnLifecycle(state) {
            handler.setExpanded(adItem, refresh)
        }
    }
}
