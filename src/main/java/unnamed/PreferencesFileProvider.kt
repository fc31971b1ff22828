/*
 * Wraps a file provider and throws IllegalStateException for any file whose extension is not
 * preferences_pb.
 */
package unnamed

import java.io.File

class PreferencesFileProvider(
    val fileProvider: DataStoreFileProvider
) : () -> File {
    override fun invoke(): File {
        val file = fileProvider()
        check(file.name.substringAfterLast('.', "") == "preferences_pb") {
            "File extension for file: $file does not match required extension for" +
                " Preferences file: preferences_pb"
        }
        return file
    }
}
