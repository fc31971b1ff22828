/*
 * Both parcelable readers delegate to IntentCompat.getParcelableExtra, which chooses the typed or
 * untyped platform call for the running version. getPackageInfo makes that version choice itself.
 */
package unnamed

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Parcelable
import androidx.core.content.IntentCompat

/** Reads typed extras and package info through the API each Android version offers. */
object BundleUtils {
    /**
     * Does exactly what getParcelable below does.
     */
    @JvmStatic
    fun <T : Parcelable> getParcelableExtraCompat(intent: Intent, name: String, clazz: Class<T>): T? =
        IntentCompat.getParcelableExtra(intent, name, clazz)

    @JvmStatic
    fun <T : Parcelable> getParcelable(intent: Intent, name: String, clazz: Class<T>): T? =
        IntentCompat.getParcelableExtra(intent, name, clazz)

    /** Throws PackageManager.NameNotFoundException when [packageName] is not installed. */
    @JvmStatic
    fun getPackageInfo(pm: PackageManager, packageName: String): PackageInfo =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // API 33 and up take the flags as PackageInfoFlags, and of(0) asks for no extra info.
            pm.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
        } else {
            // Older versions take the int flags form, which is deprecated from API 33, so the
            // warning is suppressed.
            @Suppress("DEPRECATION")
            pm.getPackageInfo(packageName, 0)
        }
}
