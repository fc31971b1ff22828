/*
 * An immutable record of a command's name, its arguments and a serial number.
 */
package unnamed

data class CommandRecord(val name: String, val args: String, val serial: Long) {
    /**
     * Mixes the same three fields that data-class equality compares, using the factor 31.
     */
    override fun hashCode(): Int = (31 * serial.hashCode() + name.hashCode()) * 31 + args.hashCode()

    override fun toString(): String = "CommandRecord(serial=$serial, name=$name, args=$args)"
}
