/*
 * Reads a Parcelable from a Bundle with the typed getter on Android 13 and later, and falls back
 * to the deprecated untyped getter on older versions.
 */
package unnamed

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

fun Bundle.getParcelableCompat(type: Class<*>, key: String): Parcelable? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        @Suppress("UNCHECKED_CAST")
        this.getParcelable(key, type as Class<Parcelable>)
    } else {
        @Suppress("DEPRECATION")
        this.getParcelable(key)
    }
}
