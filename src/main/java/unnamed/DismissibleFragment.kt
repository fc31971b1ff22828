package unnamed

/** A screen with a close button; the click asks its [host] to close it. */
interface DismissibleFragment {
    val host: Host

    fun interface Host {
        fun close()
    }
}
