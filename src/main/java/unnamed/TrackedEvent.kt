package unnamed

/** Asks the app to open a page (a football route or page) and says where the request came from. */
class TrackedEvent(@JvmField val page: PageRoute, @JvmField val origin: String)
