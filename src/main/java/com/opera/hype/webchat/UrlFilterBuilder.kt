package com.opera.hype.webchat

import android.net.Uri

/** Turns a config filter's uris into stored url filter rows of one domain and group. */
object UrlFilterBuilder {
    fun build(uris: List<Uri>?, domain: String, group: Int, type: UrlFilter.FilterType): List<UrlFilter> =
        uris.orEmpty().map { UrlFilter(domain = domain, filter = it, type = type, group = group.toLong()) }
}
