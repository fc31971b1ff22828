package unnamed

/** The value AppServices.lazyAnalyticsConfig builds (SwitchDispatcher 15); nothing reads a member of it. */
class DefaultHandler
