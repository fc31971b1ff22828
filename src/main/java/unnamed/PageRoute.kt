package unnamed

/** A page the app can be asked to open (TrackedEvent); subclasses compare by their target. */
abstract class PageRoute
