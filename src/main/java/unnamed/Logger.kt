package unnamed

import android.util.Log

/**
 * The chat's log facade, writing to android.util.Log under a tag. The code also calls it Logger2,
 * Logger3 and Logging; those callers point here.
 */
class Logger private constructor(private val tag: String) {
    fun v(msg: String) = verbose(msg)
    fun d(msg: String) = debug(msg)
    fun i(msg: String) = info(msg)
    fun w(msg: String) = warn(msg)
    fun e(t: Throwable?, msg: String) = error(t, msg)

    fun verbose(msg: String) { Log.v(tag, msg) }
    fun debug(msg: String) { Log.d(tag, msg) }
    fun info(msg: String) { Log.i(tag, msg) }
    fun warn(msg: String) { Log.w(tag, msg) }
    fun error(msg: String) { Log.e(tag, msg) }
    fun error(t: Throwable?, msg: String) { Log.e(tag, msg, t) }
    fun warn(t: Throwable?, msg: String) { Log.w(tag, msg, t) }
    fun log(msg: String) { Log.i(tag, msg) }
    fun log(t: Throwable?, msg: String) { Log.w(tag, msg, t) }

    companion object {
        @JvmStatic fun get(tag: String) = Logger(tag)
        @JvmStatic fun tag(tag: String) = Logger(tag)
        @JvmStatic fun getLogger(tag: String) = Logger(tag)
        @JvmStatic fun forTag(tag: String) = Logger(tag)
        @JvmStatic fun t(tag: String) = Logger(tag)
        @JvmStatic fun tagged(tag: String) = Logger(tag)
    }
}

fun String.logger() = Logger.tag(this)
