/*
 * Holds the navigation arguments for a web chat screen: a required url and an embedded flag that
 * defaults to false. It writes them to a Bundle and reads them back under the keys "url" and
 * "embedded".
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

data class WebChatFragmentArgs(
    val url: String,
    val embedded: Boolean = false,
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putString("url", url)
        putBoolean("embedded", embedded)
    }

    companion object {
        @JvmStatic
        @Suppress("Detekt.ComplexMethod", "Detekt.CyclomaticComplexMethod")
        fun fromBundle(bundle: Bundle): WebChatFragmentArgs {
            bundle.classLoader = WebChatFragmentArgs::class.java.classLoader
            return WebChatFragmentArgs(
                bundle.run {
                    // A missing url key and a null url value each throw IllegalArgumentException,
                    // with different messages; a missing embedded key falls back to false.
                    if (!containsKey("url")) {
                        throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
                    }
                    getString("url") ?: throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
                },
                bundle.run { if (containsKey("embedded")) getBoolean("embedded") else false }
            )
        }
    }
}
