/*
 * Holds one IdlePool on the shared TaskScheduler, with minutes as its time unit.
 */
package unnamed

import java.util.concurrent.TimeUnit

class MinuteTimeoutHolder {

    @JvmField
    val delegate: IdlePool = IdlePool(TaskScheduler.shared, TimeUnit.MINUTES)

}
