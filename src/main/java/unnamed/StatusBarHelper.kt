/*
 * Holds the window taken by init and switches its status bar between light and dark appearance.
 */
package unnamed

import android.view.Window
import androidx.core.view.WindowCompat

/** Status bar look of the current activity window ([WindowHolder.current]). */
object StatusBarHelper {
    private var window: Window? = null

    @JvmStatic
    fun init() {
        window = WindowHolder.current
    }

    @JvmStatic
    fun setLightStatusBar(light: Boolean) {
        // Does nothing until init has stored a window.
        val window = window ?: return
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = light
    }
}
