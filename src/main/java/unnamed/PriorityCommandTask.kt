/*
 * Wraps a Request as a CommandTask and returns it from getCommand.
 */
package unnamed

import com.opera.hype.net.Command
import com.opera.hype.net.Request
import java.util.concurrent.atomic.AtomicLong

/**
 * Without an explicit id, each task atomically takes the next counter value, so default ids differ
 * across tasks and threads.
 */
class PriorityCommandTask<R>(
    @JvmField val command: Request<R>, id: Long =
        idGenerator.getAndIncrement(), run: Function2<Any?, Any?, Unit>? = null
) :
    CommandTask<R>(id, run) {
    public override fun getCommand(): Command? {
        return command
    }

    companion object {
        @JvmField
        val idGenerator: AtomicLong = AtomicLong(7_269_288_012_000L)
    }
}
