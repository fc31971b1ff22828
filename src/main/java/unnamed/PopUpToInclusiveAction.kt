package unnamed

/**
 * Single function object that sets field b to true on each given fd7.
 */
object PopUpToInclusiveAction : (fd7) -> Unit {
    override fun invoke(options: fd7) {
        options.b = true
    }
}
