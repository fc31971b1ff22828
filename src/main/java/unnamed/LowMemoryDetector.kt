/*
 * Works out lazily whether the device is low on CPU or on memory; each check runs once, on first
 * access, and its result is cached.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context
import android.os.Build

class LowMemoryDetector(private val context: Context) {

    val isLowCpu: Boolean by lazy(CpuCountCheck)
    val isLowMemory: Boolean by lazy {
        val manager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Memory counts as low when the system flags a low-RAM device, or on Android O or earlier
        // with a heap limit of at most 128 MiB.
        manager.isLowRamDevice || Build.VERSION.SDK_INT <= Build.VERSION_CODES.O
                && Runtime.getRuntime().maxMemory() <= 128 * 1024 * 1024
    }
}
