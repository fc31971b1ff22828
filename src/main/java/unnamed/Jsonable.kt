package unnamed

/** Commands and their arguments: printed for logs, with secrets masked when asked. */
interface Jsonable {
    interface MaskableJsonElement {
        fun asString(masked: Boolean): String
    }
}
