package unnamed

/** A class descriptor that a [TypeMappingListener] hears about. */
interface BaseListener

/** Hears log lines and the start and end of each class the type mapping walks. */
interface TypeMappingListener {
    fun log(priority: Int, tag: String?, message: String)

    fun onClassStart(classDescriptor: BaseListener)

    fun onClassEnd(classDescriptor: BaseListener)
}
