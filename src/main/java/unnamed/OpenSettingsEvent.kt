package unnamed

/** Posted on the EventBus to open the settings page. */
class OpenSettingsEvent
