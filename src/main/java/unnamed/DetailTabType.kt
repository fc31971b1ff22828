package unnamed

import com.squareup.moshi.Json

/**
 * Kind of a football detail tab: a web page or the native summary.
 */
enum class DetailTabType {
    @Json(name = "webview")
    WebView,

    @Json(name = "summary")
    Summary,
}
