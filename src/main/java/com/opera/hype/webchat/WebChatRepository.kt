/*
 * Keeps a web chat configuration in storage and builds URL matchers for a domain from it.
 * refreshConfig decides whether the stored config stands and whether a back-off delay blocks a new
 * attempt. It then takes the new config from a built-in set chosen by the stored tag, or downloads
 * it from the tag read as a URL. getUrlMatcher calls refreshConfig first and only then reads the
 * stored filters for the domain.
 */
package com.opera.hype.webchat

import android.net.Uri
import androidx.core.net.toUri
import com.opera.hype.webchat.WebChatConfig.Domain
import com.opera.hype.webchat.WebChatConfig.Filter
import kotlin.math.pow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.StatsEventLogger
import unnamed.TimeProvider
import unnamed.WebChatConfigDownloader as ConfigDownloader
import unnamed.StatsEvent
import unnamed.UrlMatcher

internal class WebChatRepository(
    private val downloader: ConfigDownloader,
    private val storage: WebChatStorage,
    private val stats: StatsEventLogger,
    private val time: TimeProvider,
) {

    /**
     *  @return true if the stored config is kept or a newly loaded one was saved
     */
    suspend fun refreshConfig(ignoreExpiry: Boolean): Boolean {
        // A non-zero position keeps the stored config unless the caller asks to ignore expiry.
        if (storage.control.position != 0L && !ignoreExpiry) {
            return true
        }
        val control = storage.control
        // The tag names either a built-in config or a download URL; with no tag nothing can be
        // loaded and the result is false.
        val configUrl = control.tag ?: return false
        // The margin grows tenfold per step of state and is added to duration: state 1 gives
        // scale, state 3 gives 100 times scale. A zero duration or state means no back-off.
        val backOffPeriod = if (control.duration != 0L && control.state != 0) {
            val schedule = 10f.pow(control.state - 1)
            val margin = (WebChatConstants.scale.toFloat() * schedule).toLong()
            control.duration + margin
        } else {
            0L
        }
        val now = time.now()
        // Before duration plus margin, measured against time.now(), a refresh is refused unless
        // expiry is ignored.
        if (now < backOffPeriod && !ignoreExpiry) return false
        // setExpiry(now) is called before any config is built or downloaded, so it runs whether or
        // not the load succeeds.
        storage.setExpiry(now)
        stats.track(StatsEvent.WebChat.ConfigDownload.Started)
        // Two tags map to built-in configs, and "web" merges the domains of both with two
        // hard-coded domains. Any other tag is parsed as a URL and downloaded.
        val config = when (configUrl) {
            "opera_blogs" -> WebChatConfig.createBlogsConfig()
            "apex_football" -> WebChatConfig.createScoresConfig()
            "web" -> {
                val operaBlogsConfig = WebChatConfig.createBlogsConfig()
                val apexFootballConfig = WebChatConfig.createScoresConfig()
                // Each hard-coded domain has one filter whose includes end in a wildcard and whose
                // excludes list fixed section pages under the same prefixes.
                var ghafla = Domain(
                    domain = "ghafla.com",
                    filters = listOf(
                        Filter(
                            includes = listOf("https://ghafla.com/ke/*".toUri()),
                            excludes = listOf(
                                "https://ghafla.com/ke/".toUri(),
                                "https://ghafla.com/ke/category/*".toUri(),
                                "https://ghafla.com/ke/advertise/".toUri(),
                                "https://ghafla.com/ke/page/*".toUri(),
                            )
                        )
                    )
                )
                var legit = Domain(
                    domain = "legit.ng",
                    filters = listOf(
                        Filter(
                            includes = listOf(
                                "https://legit.ng/entertainment/*".toUri(),
                                "https://legit.ng/business-economy/*".toUri(),
                            ),
                            excludes = listOf(
                                "https://legit.ng/entertainment/".toUri(),
                                "https://legit.ng/entertainment/celebrities/".toUri(),
                                "https://legit.ng/entertainment/movies/".toUri(),
                                "https://legit.ng/entertainment/music/".toUri(),
                                "https://legit.ng/entertainment/tv-shows/".toUri(),
                                "https://legit.ng/entertainment/gist/".toUri(),
                                "https://legit.ng/entertainment/nollywood/".toUri(),
                                "https://legit.ng/entertainment/fashion/".toUri(),
                                "https://legit.ng/business-economy/".toUri(),
                                "https://legit.ng/business-economy/technology/".toUri(),
                                "https://legit.ng/business-economy/money/".toUri(),
                                "https://legit.ng/business-economy/energy/".toUri(),
                                "https://legit.ng/business-economy/capital-market/".toUri(),
                                "https://legit.ng/business-economy/industry/".toUri(),
                                "https://legit.ng/business-economy/economy/".toUri(),
                                "https://legit.ng/business-economy/maritime/".toUri(),
                            )
                        )
                    )
                )
                WebChatConfig(operaBlogsConfig.domains + apexFootballConfig.domains + listOf(ghafla, legit))
            }
            else -> downloader.download(Uri.parse(configUrl))
        }
        // A null config counts as a failed download, and save is not called.
        if (config == null) {
            stats.track(StatsEvent.WebChat.ConfigDownload.Failed)
            return false
        }
        stats.track(StatsEvent.WebChat.ConfigDownload.Succeeded)
        storage.save(config)
        return true
    }

    suspend fun getUrlMatcher(domain: String): UrlMatcher? {
        // The refresh runs on the IO dispatcher because it can reach the downloader; false means
        // no active config, so no matcher is built.
        val isActive = withContext(Dispatchers.IO) { refreshConfig(false) }
        if (!isActive) return null
        val filters = storage.loadGrouped(domain)
        // A domain with no stored groups gets null, not an empty composite.
        if (filters.isEmpty()) {
            return null
        }
        // Each stored group becomes one domain matcher, its filters split by type into includes
        // and excludes, and all groups go into one composite.
        val matcher = filters.map { list ->
            val include = list.filters.filter {
                it.type == UrlFilter.FilterType.INCLUDE
            }
            val exclude = list.filters.filter {
                it.type == UrlFilter.FilterType.EXCLUDE
            }
            UrlMatcher.DomainUrlMatcher(
                domain = domain,
                includes = include.map { it.filter },
                excludes = exclude.map { it.filter },
            )
        }
        return UrlMatcher.CompositeUrlMatcher(matcher)
    }

}
