package unnamed

import java.io.File

/** Does its work on one file (CaseRunnable 13 runs it for a file on a background thread). */
fun interface FileProcessor {
    fun process(file: File)
}
