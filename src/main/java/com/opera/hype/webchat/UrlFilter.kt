package com.opera.hype.webchat

import android.net.Uri

/**
 * A row of `url_filters`: one include or exclude pattern of a domain's web-chat config. Filters of
 * one config entry share a group.
 */
data class UrlFilter(
    val id: Long = 0,
    val domain: String,
    val filter: Uri,
    val type: FilterType,
    val group: Long
) {
    enum class FilterType { INCLUDE, EXCLUDE }

    data class UrlFilterGroup(val position: Long, val filters: List<UrlFilter>)
}
