package unnamed

/** Lengths of the match periods in seconds, the unit of the match clock. */
object HalfTimeDefaults {
    const val REGULAR_HALF_LENGTH: Double = 45 * 60.0
    const val EXTRA_HALF_LENGTH: Double = 15 * 60.0
}
