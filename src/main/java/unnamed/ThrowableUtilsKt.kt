/*
 * Throwable helpers: record a suppressed exception unless it is the same object, and render the
 * stack trace as a string.
 */
package unnamed

import java.io.PrintWriter
import java.io.StringWriter

fun Throwable.addSuppressedIfDifferent(exception: Throwable) {
    if (this !== exception) {
        DebugAssert.platform.addSuppressed(this, exception)
    }
}

fun Throwable.stackTraceString(): String {
    return StringWriter().also { stringWriter ->
        PrintWriter(stringWriter).also { printWriter ->
            printStackTrace(printWriter)
            printWriter.flush()
        }
    }.toString()
}
