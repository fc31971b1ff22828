package unnamed

/** The page that owns a feed's items, as its holders see it: its name in analytics events. */
interface FeedController : ViewRecycling.Controller {
    fun getOriginName(): String?
}
