/*
 * Constant value holding one character. Its type is the char primitive from the module's builtIns,
 * and its text form shows the UTF-16 code in hex followed by a readable rendering.
 */
package unnamed

class CharValue : ConstantValue {

    constructor(value: Char) : super(value)
    constructor(value: Any) : super(value)

    override fun getType(module: TypeDescriptor) =
        module.builtIns.primitiveType(PrimitiveType.CHAR)

    override fun toString(): String {
        val charValue = value as Char
        val category = when (charValue) {
            '\b' -> "\\b"
            '\t' -> "\\t"
            '\n' -> "\\n"
            '\u000c' -> "\\f"
            '\r' -> "\\r"
            else -> {
                // Printable characters appear as themselves, while the seven listed general
                // categories render as "?"; for example, U+0007 is CONTROL and prints as "?".
                val code = Character.getType(charValue).toByte()
                // Characters that cannot be shown as they are print as "?"
                when (code) {
                    in listOf(
                        Character.CONTROL,
                        Character.FORMAT,
                        Character.PRIVATE_USE,
                        Character.SURROGATE,
                        Character.UNASSIGNED,
                        Character.LINE_SEPARATOR,
                        Character.PARAGRAPH_SEPARATOR
                    ) -> "?"
                    else -> charValue.toString()
                }
            }
        }
        return "\\u%04X ('%s')".format(charValue.code, category)
    }
}
