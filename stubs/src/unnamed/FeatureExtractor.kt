// Stand-in for the Facebook SDK's suggested-events feature extractor (internal in facebook-core); the app does not use
// suggested events. Without the SDK's downloaded rules no dense features exist, so getDenseFeatures gives null, as the
// SDK's own extractor does before its rules are loaded.
package unnamed

import org.json.JSONObject

object FeatureExtractor {
    @JvmStatic
    fun getDenseFeatures(@Suppress("UNUSED_PARAMETER") viewHierarchy: JSONObject, @Suppress("UNUSED_PARAMETER") appName: String): FloatArray? = null

    /** The text the model reads: the button text, the screen and the app, in lower case. */
    @JvmStatic
    fun getTextFeature(buttonText: String, activityName: String, appName: String): String =
        "$appName | $activityName, $buttonText".lowercase()
}
