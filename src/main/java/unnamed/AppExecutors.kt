package unnamed

import java.util.concurrent.Executor

/**
 * The shared executors: AsyncTask's default (one task at a time, as AsyncTask's own default) and disk I/O.
 */
object AppExecutors {
    @JvmField
    val asyncTaskExecutor: Executor = ThreadPools.serialExecutor

    @JvmField
    val ioExecutor: Executor = ThreadPools.backgroundExecutor
}
