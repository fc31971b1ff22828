package unnamed

/**
 * Holds the action that a click on its view runs; a null action makes the click do nothing.
 */
class ActionAdapter(var clickAction: (() -> Unit)?)
