/*
 * Logs every uncaught exception and then hands it to the default handler captured when this
 * handler was created.
 */
package unnamed

internal class LoggingExceptionHandler : Thread.UncaughtExceptionHandler {

    private val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(t: Thread, e: Throwable) {
        AppLog.instance.error(e, "Got uncaught exception")
        defaultHandler?.uncaughtException(t, e)
    }
}
