package unnamed

/** The highlight colours ServiceDispatcher(24) builds, one ColorStateList per kind, in this order. */
object HighlightColors {
    enum class Kind { BUTTON, BUTTON_LIGHT, ACCENT }
}
