package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.opera.hype.net.Command
import com.opera.hype.net.Result

/**
 * A command on its way, with the id that pairs it with its response. It completes once; later
 * results are ignored.
 */
open class CommandTask<R>(@JvmField val id: Long, run: Function2<Any?, Any?, Unit>?) : Packet {
    private val callbacks = ArrayList<Function2<Any?, Any?, Unit>>().apply { run?.let { add(it) } }

    @Volatile
    var result: Result<*>? = null
        private set

    open fun getCommand(): Command? = null

    fun complete(result: Result<*>) {
        val toRun = synchronized(this) {
            if (this.result != null) return
            this.result = result
            ArrayList(callbacks)
        }
        toRun.forEach { it(this, result) }
    }

    /** Runs at once when the task already has its result. */
    fun addCallback(callback: Function2<Any?, Any?, Unit>) {
        val done = synchronized(this) {
            result ?: run { callbacks.add(callback); return }
        }
        callback(this, done)
    }

    override fun asString(redact: Boolean) =
        "${javaClass.simpleName}(id=$id, command=${getCommand()?.asString(redact)})"

    override fun toString() = asString(true)
}

/**
 * Calls [block] with the task and its result. With an owner, the call is skipped once the owner's
 * lifecycle has dropped below STARTED.
 */
@Suppress("UNCHECKED_CAST")
fun <T : CommandTask<*>> T.onResult(owner: LifecycleOwner?, block: (T, Result<*>) -> Unit): T {
    addCallback { task, result ->
        if (owner == null || owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            block(task as T, result as Result<*>)
        }
    }
    return this
}
