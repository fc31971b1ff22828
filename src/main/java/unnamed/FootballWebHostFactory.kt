package unnamed

import android.content.Context

/**
 * The [ConnectionFactory] of the football H5 pages: a new [FootballWebHost] for each page, built with the
 * context and the string the page passes (the host hands it to its FootballUrlHandler as the callback name).
 */
internal class FootballWebHostFactory : ConnectionFactory {
    override fun create(context: Context, url: String?): FootballWebHost = FootballWebHost(context, url)
}
