package unnamed

/** Posted on the EventBus to open the page of the publisher with [publisherId]. */
class OpenPublisherEvent(@JvmField val publisherId: String)
