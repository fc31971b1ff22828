package unnamed

import android.content.Context
import android.util.Log
import java.io.File
import java.util.concurrent.Executors

/**
 * The chat's log facade, writing to android.util.Log under a tag (and, once [init] ran, to a log file). The code also calls it Logger2,
 * Logger3 and Logging; those callers point here.
 */
class Logger private constructor(private val tag: String) {
    fun v(msg: String) = verbose(msg)
    fun d(msg: String) = debug(msg)
    fun i(msg: String) = info(msg)
    fun w(msg: String) = warn(msg)
    fun e(t: Throwable?, msg: String) = error(t, msg)

    fun verbose(msg: String) { Log.v(tag, msg) }
    fun debug(msg: String) { Log.d(tag, msg); toFile('D', msg, null) }
    fun info(msg: String) { Log.i(tag, msg); toFile('I', msg, null) }
    fun warn(msg: String) { Log.w(tag, msg); toFile('W', msg, null) }
    fun error(msg: String) { Log.e(tag, msg); toFile('E', msg, null) }
    fun error(t: Throwable?, msg: String) { Log.e(tag, msg, t); toFile('E', msg, t) }
    fun warn(t: Throwable?, msg: String) { Log.w(tag, msg, t); toFile('W', msg, t) }
    fun log(msg: String) { Log.i(tag, msg); toFile('I', msg, null) }
    fun log(t: Throwable?, msg: String) { Log.w(tag, msg, t); toFile('W', msg, t) }

    /** Appends the line to this run's log file (see [init]) on the writer thread. */
    private fun toFile(level: Char, msg: String, t: Throwable?) {
        val file = logFile ?: return
        val line = "${System.currentTimeMillis()} $level/$tag: $msg" + (t?.let { "\n" + Log.getStackTraceString(it) } ?: "")
        writer.execute { runCatching { file.appendText(line + "\n") } }
    }

    companion object {
        @Volatile
        private var logFile: File? = null
        private val writer = Executors.newSingleThreadExecutor()

        /**
         * Starts this run's log file in files/hype/logs, where BugReporter takes the newest one
         * from; every later debug/info/warn/error line is also written there.
         */
        @JvmStatic fun init(context: Context) {
            val dir = File(context.filesDir, "hype/logs")
            writer.execute { dir.mkdirs() }
            logFile = File(dir, "hype-${System.currentTimeMillis()}.log")
        }

        @JvmStatic fun get(tag: String) = Logger(tag)
        @JvmStatic fun tag(tag: String) = Logger(tag)
        @JvmStatic fun getLogger(tag: String) = Logger(tag)
        @JvmStatic fun forTag(tag: String) = Logger(tag)
        @JvmStatic fun t(tag: String) = Logger(tag)
        @JvmStatic fun tagged(tag: String) = Logger(tag)
    }
}

fun String.logger() = Logger.tag(this)
