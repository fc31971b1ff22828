package unnamed

/** A walk over views: each view of the wanted type is handed to a [Visitor]. */
object ViewTraversal {
    fun interface Visitor<T> {
        fun visit(item: T)
    }
}
