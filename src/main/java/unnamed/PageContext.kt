package unnamed

/**
 * What a page shows: its id and title, and the name its items' impressions and clicks report as their origin. A
 * feed's [FeedTab] is one; the settings list is a plain one.
 */
open class PageContext(val id: String, val title: String) {
    open fun name(): String = id
}
