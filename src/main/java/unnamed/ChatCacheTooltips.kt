package unnamed

/** Whether the page of this entry has a web chat tooltip. */
internal val ChatCache.Entry.tooltipAvailable: Boolean get() = isSupported

/** The entry of the page [url], or null when the page was not checked yet. */
internal operator fun ChatCache.get(url: String): ChatCache.Entry? = cache[url]

/** Records whether the page [url] has a web chat tooltip, keeping its chat id. */
internal fun ChatCache.setTooltipAvailable(url: String, available: Boolean) {
    cache.put(url, ChatCache.Entry(available, cache[url]?.chatId))
}
