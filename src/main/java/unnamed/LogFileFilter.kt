/*
 * A filename filter whose mode selects the rule. Mode 0 applies the config-name regex, mode 1
 * keeps session files, and any other value accepts names ending in ".tmp", compared
 * case-sensitively.
 */
package unnamed

import java.io.File
import java.io.FilenameFilter

class LogFileFilter(val filterType: Int) :
    FilenameFilter {
    override fun accept(file: File?, name: String): Boolean {
        when (filterType) {
            FILTER_SESSION_CONFIG -> return SESSION_CONFIG_FILE.matches(name)
            FILTER_SESSION_FILES -> {
                // Files whose names start with "s", except StoredAds.txt
                val isSession = name.startsWith("s")
                val isConfig = "StoredAds.txt" == name
                return isSession && !isConfig
            }
            else -> return name.endsWith(".tmp", false)
        }
    }

    companion object {
        const val FILTER_SESSION_CONFIG = 0
        const val FILTER_SESSION_FILES = 1
        /**
         * Matches "error_log_" followed by one or more digits and then "json", so
         * "error_log_12.json" passes and "error_log_.json" fails.
         */
        private val SESSION_CONFIG_FILE: Regex = String.format("^%s[0-9]+.json$", "error_log_").toRegex()
    }
}
