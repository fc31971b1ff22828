/*
 * An IllegalStateException that carries its message by overriding the message property.
 */
package unnamed

class IllegalStateMessageException(override val message: String) : IllegalStateException()
