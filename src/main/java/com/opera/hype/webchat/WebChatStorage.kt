package com.opera.hype.webchat

import com.opera.hype.webchat.UrlFilter.UrlFilterGroup
import unnamed.MediaPlayerControl

class WebChatStorage(
    private val dao: UrlFilterDao,
    private val configStorage: MediaPlayerControl,
) : MediaPlayerControl by configStorage {
    /** The stored config's url (tag), expiry (position), last attempt (duration) and failures (state). */
    val control: MediaPlayerControl get() = configStorage

    fun setExpiry(time: Long) = seekTo(time)

    /**
     * groupBy keeps positions in first-seen order, and each group keeps its filters in fetched
     * order.
     */
    suspend fun loadGrouped(hash: String): List<UrlFilterGroup> = dao
        .fetchByKey(hash)
        .groupBy { urlFilter -> urlFilter.group }
        .map { (position, filters) -> UrlFilterGroup(position, filters) }

    suspend fun save(config: WebChatConfig) {
        stop()
        dao.fetchAll()
        // Every filter of every domain, tagged with the index of its domain
        val filters = config.domains.foldIndexed(emptyList<UrlFilter>()) { index, acc, domainFilter ->
            return@foldIndexed acc + domainFilter.filters.fold(emptyList()) { a, filter ->
                val domain = domainFilter.domain
                // Each filter adds its includes before its excludes; no domains gives an empty
                // list.
                a + UrlFilterBuilder.build(filter.includes, domain, index, UrlFilter.FilterType.INCLUDE) +
                        UrlFilterBuilder.build(filter.excludes, domain, index, UrlFilter.FilterType.EXCLUDE)
            }
        }
        dao.fetchList(filters)
    }
}
