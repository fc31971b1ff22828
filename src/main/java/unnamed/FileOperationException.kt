/*
 * IOException whose message joins the file, an optional other file after an arrow, and an optional
 * reason.
 */
package unnamed

import java.io.File
import java.io.IOException

open class FileOperationException constructor(
    file: File,
    other: File?,
    reason: String?,
) : IOException(
    buildString {
        append(file.toString())
        other?.let { append(" -> $other") }
        reason?.let { append(": $reason") }
    }
)
