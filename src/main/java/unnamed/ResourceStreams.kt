/*
 * Opens a classpath resource as a stream, using the system class loader when this class has none,
 * and returns null when the resource is not found.
 */
package unnamed

import java.io.InputStream

object ResourceStreams {
    @JvmStatic
    fun openResourceStream(path: String): InputStream? {
        val loader = ResourceStreams::class.java.classLoader
            ?: return ClassLoader.getSystemResourceAsStream(path)
        val resource = loader.getResource(path) ?: return null

        return resource.openConnection().apply {
            // Caching is switched off, so each call opens a fresh connection.
            useCaches = false
        }.inputStream
    }
}
