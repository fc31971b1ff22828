/*
 * Prefixes every log tag with "Hype" and marks error levels before forwarding.
 */
package unnamed

import android.text.TextUtils

open class PrefixedLogger : Logger {

    val tag = "Hype"
    val logger: LogWriter = Checks()

    final override fun log(level: Int, tag: String?, msg: String) {
        @Suppress("NAME_SHADOWING")
        var tag = tag
        // For example, tag "Net" at an error level becomes "Hype/Net[*]", and an empty tag gives
        // "Hype".
        tag = this.tag + if (!TextUtils.isEmpty(tag)) "/$tag" else ""

        if (LogLevels.isError(level)) {
            tag += "[*]"
        }

        logger.log(level, tag, msg)
    }
}
