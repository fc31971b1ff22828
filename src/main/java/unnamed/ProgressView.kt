package unnamed

/** A loading row or page whose retry click reloads what it shows. */
interface ProgressView {
    fun refresh()
}
