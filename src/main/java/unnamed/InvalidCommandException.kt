/*
 * Access exception for a rejected command, with a non-null message.
 */
package unnamed

class InvalidCommandException(command: String) : IllegalAccessException("Invalid command: $command") {
    override val message: String
        get() = super.message!!
}
