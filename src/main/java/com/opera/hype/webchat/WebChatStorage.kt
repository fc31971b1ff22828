package com.opera.hype.webchat

import com.opera.hype.webchat.UrlFilter.UrlFilterGroup
import unnamed.Dao
import unnamed.MediaPlayerControl

class WebChatStorage(
    private val dao: Dao,
    private val configStorage: MediaPlayerControl,
) : MediaPlayerControl by configStorage {
    /**
     * groupBy keeps positions in first-seen order, and each group keeps its filters in fetched
     * order.
     */
    suspend fun loadGrouped(hash: String): Iterable<UrlFilterGroup> = dao
        .fetchByKey(hash)
        .groupBy { urlFilter -> urlFilter.position }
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
