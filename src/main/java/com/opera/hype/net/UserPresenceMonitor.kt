/*
 * Listens for the device-unlock broadcast from the moment the monitor is built and forwards each
 * one to a listener inside a coroutine.
 */
package com.opera.hype.net

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Tells [listener] when the user unlocks the device (ACTION_USER_PRESENT), on [mainScope]. */
class UserPresenceMonitor(context: Context, private val mainScope: CoroutineScope, private val listener: Listener) {

    interface Listener {
        fun onUserPresent()
    }

    init {
        // The receiver is registered on the application context, so the registration does not
        // depend on the lifetime of the context passed in.
        context.applicationContext.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Each broadcast starts a new coroutine, so the listener runs in mainScope rather
                // than on the thread that delivered the broadcast.
                mainScope.launch { listener.onUserPresent() }
            }
        }, IntentFilter(Intent.ACTION_USER_PRESENT))
    }
}
