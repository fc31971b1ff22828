/*
 * Builds TenorGifMediaData from a Tenor JSON object, reading one entry per TenorVariantType and
 * keying it by the variant's key.
 */
package unnamed

import com.opera.hype.gif.TenorGifMediaData
import org.json.JSONObject

class TenorGifApi {
    companion object {
        @JvmStatic
        fun parseMediaData(id: String, json: JSONObject): TenorGifMediaData? {
            val variants = TenorVariantType.values().mapNotNull { variant ->
                val gifJson = json.optJSONObject(variant.jsonName)
                if (gifJson != null) {
                    val url = gifJson.getString("url")
                    val dims = gifJson.getJSONArray("dims")
                    // The first two dims entries go to Data in order; getString and getJSONArray
                    // throw JSONException if url or dims is absent.
                    variant.key to TenorGifMediaData.Variant.Data(url, dims.getInt(0), dims.getInt(1))
                } else if (variant.optional) {
                    null
                } else {
                    Logger.tag("TenorGif")
                        .log("Obligatory variant ${variant.jsonName} is missing in the JSON: $json")
                    // A missing required variant aborts the whole parse: this return leaves
                    // parseMediaData with null, not just the lambda.
                    return null
                }
            }

            return TenorGifMediaData(id, variants.toMap())
        }
    }
}
