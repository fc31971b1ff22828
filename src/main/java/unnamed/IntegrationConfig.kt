package unnamed

/** Whether the Firebase integration (topic subscriptions, the Firebase app) is on. */
class IntegrationConfig(val enabled: Boolean)
