/*
 * getErrorName and toErrorCode are both keyed by the type number, and fromErrorCode inverts
 * toErrorCode by trying every type in turn. visit and create are the visitor and factory hooks:
 * visit replaces a WebView's client with a patcher client, and create wraps an edit text.
 */
package unnamed

import android.os.Build
import android.webkit.WebView
import com.google.android.gms.internal.pal.zzach
import com.opera.hype.image.editor.TextBoxEditText

/*
 * Maps the ad error types 1..23 to their error codes and names. Also wraps a WebView's client
 * and creates text box items from edit texts.
 */
class VastErrorCodes : TextBoxItem.Factory, ViewTraversal.Visitor<WebView> {

    override fun visit(item: WebView) {
        // A client that is already a PatchedClient is left alone, so visiting a view twice does
        // not wrap it twice.
        var webViewClient = item.webViewClient
        val patched = webViewClient is WebViewClientPatcher.PatchedClient
        if (!patched) {
            if (Build.VERSION.SDK_INT >= 26 && !patched) {
                // On API 26 and up, a missing client becomes the shared default client and an
                // existing one is wrapped. Below 26, the client that was read is set back
                // unchanged.
                webViewClient = if (webViewClient == null) {
                    WebViewClientPatcher.defaultClient
                } else {
                    WebViewClientPatcher.WrappedClient(webViewClient)
                }
            }
            item.webViewClient = webViewClient
        }
    }

    /**
     * Each call returns a new FromEditText item around the given text.
     */
    override fun create(text: TextBoxEditText): TextBoxItem {
        return TextBoxItem.FromEditText(text)
    }

    companion object {
        @JvmField
        val DEFAULT_MODE: Int = 1

        /** Returns the corresponding error name for the given error type. */
        @JvmStatic
        fun getErrorName(error: Int): String {
            // Values outside 1..23 give the literal string "null", not a null reference.
            return when (error) {
                1 -> "INTERNAL_ERROR"
                2 -> "VAST_MALFORMED_RESPONSE"
                3 -> "UNKNOWN_AD_RESPONSE"
                4 -> "VAST_TRAFFICKING_ERROR"
                5 -> "VAST_LOAD_TIMEOUT"
                6 -> "VAST_TOO_MANY_REDIRECTS"
                7 -> "VAST_NO_ADS_AFTER_WRAPPER"
                8 -> "VIDEO_PLAY_ERROR"
                9 -> "VAST_MEDIA_LOAD_TIMEOUT"
                10 -> "VAST_LINEAR_ASSET_MISMATCH"
                11 -> "OVERLAY_AD_PLAYING_FAILED"
                12 -> "OVERLAY_AD_LOADING_FAILED"
                13 -> "VAST_NONLINEAR_ASSET_MISMATCH"
                14 -> "COMPANION_AD_LOADING_FAILED"
                15 -> "UNKNOWN_ERROR"
                16 -> "VAST_EMPTY_RESPONSE"
                17 -> "FAILED_TO_REQUEST_ADS"
                18 -> "VAST_ASSET_NOT_FOUND"
                19 -> "ADS_REQUEST_NETWORK_ERROR"
                20 -> "INVALID_ARGUMENTS"
                21 -> "PLAYLIST_NO_CONTENT_TRACKING"
                22 -> "UNEXPECTED_ADS_LOADED_EVENT"
                23 -> "ADS_PLAYER_NOT_PROVIDED"
                else -> "null"
            }
        }

        @JvmStatic
        fun fromErrorCode(intValue: Int): Int {
            // The search is linear: for 1009 the loop reaches type 16 and returns it, and -1
            // returns 1 on the first pass.
            for (errorType in 1..23) {
                val errorCode = toErrorCode(errorType)
                if (errorCode == intValue) {
                    return errorType
                }
            }
            // Code 1204 maps to INTERNAL_ERROR, anything else unknown to UNKNOWN_ERROR.
            if (intValue == 1204) {
                return 1
            }
            return 15
        }

        @JvmStatic
        fun toErrorCode(type: Int): Int {
            // A type outside 1..23 throws NullPointerException, so callers must pass a type in
            // that range.
            return when (type) {
                1 -> -1
                2 -> 100
                3 -> 1010
                4 -> 200
                5 -> 301
                6 -> 302
                7 -> 303
                8 -> 400
                9 -> 402
                10 -> 403
                11 -> 500
                12 -> 502
                13 -> 503
                14 -> 603
                15 -> 900
                16 -> 1009
                17 -> 1005
                18 -> 1007
                19 -> 1012
                20 -> 1101
                21 -> 1205
                22 -> 1206
                23 -> 1207
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun combinedSize(value: Int, first: Int, second: Int): Int {
            return zzach.zzA(value) + first + second
        }
    }
}
