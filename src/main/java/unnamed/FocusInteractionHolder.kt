/*
 * Wraps a FocusEvent as a Listener and keeps it in the focus property.
 */
package unnamed

class FocusInteractionHolder(val focus: FocusEvent) : Listener
