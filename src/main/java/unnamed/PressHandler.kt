/*
 * Listener that only holds the press action it was given at construction.
 */
package unnamed

internal class PressHandler(val press: PressAction) : Listener
