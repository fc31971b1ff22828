/*
 * Reads a whole stream as text in a given charset, and closes resources, ignoring null and any
 * IOException.
 */
package unnamed

import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset

object StreamUtils {
    @JvmStatic
    fun readString(stream: InputStream, charset: Charset): String = String(stream.readBytes(), charset)

    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: IOException) {
        }
    }
}
