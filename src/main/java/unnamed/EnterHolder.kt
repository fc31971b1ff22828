/*
 * Holds an Enter value as a Listener and adds no members of its own.
 */
package unnamed

class EnterHolder(
    val enter: Enter
) : Listener
