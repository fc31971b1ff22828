package unnamed

/** A source handed on inside a wrapper (WrappedSource wraps the disk cache's loader); [unwrap] gives it back. */
open class SourceWrapper(@JvmField val source: Any?) {
    fun unwrap(): Any? = source
}
