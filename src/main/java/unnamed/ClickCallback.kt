package unnamed

/** Told when the view it was given to is clicked. */
fun interface ClickCallback {
    fun onClick()
}
