package unnamed

/** Asks the news tab to load its feed again (posts RefreshNewsEvent on the event bus). */
class NewsFeedRefresh : Runnable {
    override fun run() = EventBus.post(RefreshNewsEvent())
}
