package unnamed

/** Posted on the EventBus when the user opens a news article from a feed. */
class NewsClickedEvent(@JvmField val item: NewsFeedItem, @JvmField val controller: FeedController?)
