package unnamed

/** Something that gives a value when read (ServiceDispatcher's Function reads it). */
fun interface ValueSource {
    fun read(): Any?
}
