package unnamed

import java.io.File

/**
 * Exception thrown when a file operation fails.
 *
 * @param file File the operation failed on.
 * @param target Other file involved, if present.
 * @param message Message to be reported.
 */
public class FileOperationException(
    file: File,
    target: File? = null,
    message: String? = null
) : BaseFileException(file, target, message)
