/*
 * Calls remoteConfig.b().b with a new v82 built from the owner, this listener, the current time,
 * remoteConfig and callback, but only from e and only once more than a day has passed since
 * lastFetchTime; the other overrides do nothing.
 */
package com.opera.app.sports

import android.os.SystemClock
import java.util.concurrent.TimeUnit
import unnamed.le1
import unnamed.n82
import unnamed.qv3
import unnamed.v82
import unnamed.x82

class FirebaseRemoteConfigInitListener(
    val remoteConfig: n82,
    val callback: x82
) : le1 {
    /**
     * Set at construction, so e does nothing during the first 24 hours.
     */
    var lastFetchTime = SystemClock.elapsedRealtime()

    override fun e(owner: qv3) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastFetchTime > TimeUnit.DAYS.toMillis(1)) {
            remoteConfig.b().b(v82(owner, this, now, remoteConfig, callback))
        }
    }

    override fun f(owner: qv3) = Unit
    override fun h(owner: qv3) = Unit
    override fun k(owner: qv3) = Unit
    override fun l(owner: qv3) = Unit
    override fun m(owner: qv3) = Unit
}
