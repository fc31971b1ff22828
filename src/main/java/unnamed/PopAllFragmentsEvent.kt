package unnamed

/** Asks MainActivity to pop every page shown over the tabs. */
class PopAllFragmentsEvent
