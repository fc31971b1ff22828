package unnamed

import com.opera.app.sports.api.NewsFeedArticle

/** The news bar's articles fetched ahead of showing them, and when they expire. */
object NewsBarCache {
    /** SystemClock.elapsedRealtime() at which the cached articles expire; -1 for never. */
    @JvmField
    var expiresAt: Long = -1L

    @JvmField
    val articles: MutableList<NewsFeedArticle> = ArrayList()
}
