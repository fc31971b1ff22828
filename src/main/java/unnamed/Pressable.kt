package unnamed

/** A span that is told when the user presses and releases it (see HighlightedLinkMovementMethod). */
interface Pressable {
    fun setPressed(pressed: Boolean)
}
