package unnamed

/** Hands message updates to its [MessageUpdater] (DependencyProvider2 kind 6 provides it). */
class MessageUpdateController(val updater: MessageUpdater)

/** Applies an update to a stored message. */
interface MessageUpdater
