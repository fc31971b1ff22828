package unnamed

/** Asks MainActivity to hide the dimmer over its tab bar. */
class HideOverlayEvent
