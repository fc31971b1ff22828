/*
 * Resolves a named subdirectory, creating it when needed, and logs a warning when a directory is
 * unavailable.
 */
package unnamed

import java.io.File

fun logMissingDirectory(dir: File?) = Logger.forTag("FileManager").warn("Directory doesn't exist: $dir")

/**
 * Returns null in both failure cases: a null parent, or a child that neither exists nor can be
 * created.
 */
fun getOrCreateDirectory(dir: File?, name: String): File? = if (dir != null) {
    val file = File(dir, name)
    if (file.exists() || file.mkdirs()) file
    else logMissingDirectory(file).let { null }
} else logMissingDirectory(dir).let { dir }
