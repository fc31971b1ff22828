// Stand-in for the ad SDK's ad parser (reads a stored ad back from its JSON); the SDK is not available.
package unnamed

import org.json.JSONObject

object AdParser {
    /**
     * The SDK's ad formats are not available, so no stored ad can be read back: every ad counts as
     * unreadable (null), which the store reports as a parsing error.
     */
    @JvmStatic
    fun parse(json: JSONObject, format: AdFormat): ParsedAd? = null
}

/** One ad read back from the store. */
class ParsedAd(@JvmField val ad: Entry) {
    class Entry(@JvmField val source: AdSource)
}
