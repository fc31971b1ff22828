/*
 * Appends a tracking parameter to a URI and returns the full URL string. The value is
 * odds_apexfootball_, the source, an underscore, then the unwrapped Base64 SHA-256 digest of the
 * device model joined with a fixed tag. The key is trace_id when isTransparent is set, else t1.
 */
package unnamed

import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import java.security.MessageDigest

class TraceUrlBuilder : UrlBuilder {
    override fun buildTraceUrl(uri: Uri, source: String, isTransparent: Boolean): String {
        with(uri.buildUpon()) {
            // The device model, or empty when absent, followed by a fixed tag.
            val hashInput = ((SystemInfoUtils.deviceModel.get() as String?) ?: "") + "RavenTrack"
            // SHA-256 of the input; null when it is empty or hashing fails
            val digest: ByteArray? = if (!TextUtils.isEmpty(hashInput)) {
                try {
                    val bytes = hashInput.toByteArray(Charsets.UTF_8)
                    val instance = MessageDigest.getInstance("SHA-256")
                    instance.reset()
                    instance.update(bytes)
                    instance.digest()
                } catch (e: Exception) {
                    // Any failure during hashing leaves the digest null, so the value ends with
                    // the bare underscore, as in odds_apexfootball_live_.
                    null
                }
            } else {
                null
            }
            appendQueryParameter(
                if (isTransparent) "trace_id" else "t1",
                "odds_apexfootball_" + source + "_" +
                    (digest?.let { Base64.encodeToString(it, Base64.NO_WRAP) } ?: ""),
            )
            return build().toString()
        }
    }
}
