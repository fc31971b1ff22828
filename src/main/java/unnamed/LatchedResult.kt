package unnamed

import java.util.concurrent.CountDownLatch

/** A value handed from a coroutine to a thread that waits on [latch] until it is set. */
class LatchedResult<T> {
    @JvmField
    var value: T? = null

    @JvmField
    val latch = CountDownLatch(1)
}
