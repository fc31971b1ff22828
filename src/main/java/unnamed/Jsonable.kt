package unnamed

/** Commands and their arguments: printed for logs, with secrets masked when asked. */
interface Jsonable {
    interface Jso {
        fun asString(masked: Boolean): String
    }
}
