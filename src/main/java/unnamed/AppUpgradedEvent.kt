package unnamed

/** Posted on the event bus once when the home set-up finds a first install or a new version code. */
class AppUpgradedEvent
