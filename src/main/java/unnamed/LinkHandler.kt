package unnamed

import android.content.Context

/**
 * A link that a click opens in a browser app: the context that starts the view intent and the url
 * (null or empty opens nothing).
 */
class LinkHandler(val context: Context, val url: String?)
