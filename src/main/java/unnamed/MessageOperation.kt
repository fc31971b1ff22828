package unnamed

/** Posted on the EventBus when the upstream push message kept as the current offline key has been sent. */
class MessageOperation
