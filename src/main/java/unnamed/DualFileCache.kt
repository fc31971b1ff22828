/*
 * An exception that carries two files and a message, passing all three unchanged to
 * FileOperationException.
 */
package unnamed

import java.io.File

class DualFileCache(p: File, bakup: File, message: String) :
    FileOperationException(p, bakup, message)
